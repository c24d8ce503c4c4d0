/*
 * Builds object pools that wrap an Android support-library `Pools.Pool` with a factory for misses
 * and a resetter that runs on release. The public builders `d` and `f` create a `SynchronizedPool`
 * of the given capacity and pass it through `a` or `b`, which wrap it in `e_2`. `e_2.acquire`
 * falls back to the factory when the inner pool is empty, and for `f_2` objects it calls
 * `b(false)` on their `i()` result; `release` calls `b(true)` first. `f` pools `ArrayList`s that
 * are cleared before they go back into the pool.
 */
package com.bumptech.glide.util.k;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象池实用程序.
 */
public final class a_2 {
    /**
     * No-op resetter shared by every pool built without its own resetter; `c` hands it out for any
     * `T`.
     */
    private static final g<Object> a = new g<Object>() {
        @Override
        public void a(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * 可放入池中的对象，在从池中取出和放回池中时更新其验证器。
     */
    public interface f_2 {
        /**
         * 获取验证器。
         *
         * @return A {@link c_2}.
         */
        @NonNull
        c_2 i();
    }

    /**
     * 在回收之前重置对象的状态。
     * @param <T>需要重置的对象的类型。
     */
    public interface g<T> {
        /**
         * 重置状态回收池中的对象。
         * @param object 即将进入池子的对象。
         */
        void a(@NonNull T object);
    }

    @NonNull
    private static <T extends f_2> Pools.Pool<T> a(
            @NonNull Pools.Pool<T> pool,
            @NonNull d_2<T> factory) {
        // Pools built here keep objects exactly as released, since the default resetter does
        // nothing.
        return b(pool, factory, a_2.<T>c());
    }

    @NonNull
    private static <T> Pools.Pool<T> b(
            @NonNull Pools.Pool<T> pool,
            @NonNull d_2<T> factory,
            @NonNull g<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> g<T> c() {
        // The unchecked cast works for any `T` because the shared instance never touches its
        // argument.
        return (g<T>) a;
    }

    /**
     * 返回一个线程安全的{@link Pools.Pool}，池中最多保留{@code maxPoolSize}个对象。
     * @param maxPoolSize 池对象的最大数量。
     * @param factory 实例化新的池对象时调用的 {@link d_2}。
     * @param <T> 池中对象的类型。
     */
    @NonNull
    public static <T extends f_2> Pools.Pool<T> d(
            int maxPoolSize,
            @NonNull d_2<T> factory) {
        return a(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    /**
     * 返回一个默认大小为20的线程安全{@link List}的{@link Pools.Pool}。
     * @param <T> A {@link List}中项的类型.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> e() {
        // Default capacity of 20 lists.
        return f(20);
    }

    /**
     * 返回一个线程安全的 {@link List} 的{@link Pools.Pool}。
     * @param maxPoolSize  池对象的最大数量。
     * @param <T>  A {@link List}中项的类型.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> f(int maxPoolSize) {
        return b(
                new Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new d_2<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g<List<T>>() {
                    @Override
                    public void a(@NonNull List<T> object) {
                        // Clearing on release means each list handed out by `acquire` starts
                        // empty.
                        object.clear();
                    }
                });
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final d_2<T> a;
        private final g<T> b;
        private final Pools.Pool<T> c;

        e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory,
            @NonNull g<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            // The inner pool returns null when it holds no spare object, so the factory supplies a
            // new one.
            Object result = c.acquire();
            if (result == null) {
                result = a.a();

                // Logs only when VERBOSE is enabled for the "FactoryPools" tag, so normal runs
                // skip the string building.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + String.valueOf(result.getClass()));
                }
            }
            if (result instanceof f_2) {
                ((f_2) result).i().b(false);
            }
            return (T) result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).i().b(true);
            }
            // The resetter runs before the object re-enters the inner pool. If the pool is already
            // at capacity, `SynchronizedPool` returns false and the object is simply not kept.
            b.a(instance);
            return c.release(instance);
        }
    }

    /**
     * 当需要实例化新对象时，使用 {@link Pools.Pool}实例化新对象的工厂。
     * @param <T> 对象池的类型。
     */
    public interface d_2<T> {
        /**
         * 返回新的对象实例。
         */
        T a();
    }
}
