package htxq.com.listenerlibrary.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Part of the stand-in for the network-status module (htxq.com.listenerlibrary.core): marks a {@code void m(NetType)} method that NetworkManager calls on a change of network. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetSubscribe {
    NetType netType() default NetType.AUTO;
}
