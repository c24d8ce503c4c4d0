/*
 * Types a keyword into the search screen and fires the keyboard's action. The results are read
 * from the goods fragment's adapter: one good, g1, marked as being in the searcher's city. A
 * second search screen then shows the keyword in its history flow layout.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.SearchActivity;
import com.calverio.mall.adapter.StrategyDetailProductAdapter;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.fragment.search.SearchGoodsFragment;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A keyword search lists the matching goods and is kept in the searcher's history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordSearchListsMatchingGoods() throws Exception {
        // The session and the last address are set before SearchActivity is built, so the screen
        // reads both when it starts.
        Backend.loginAs("13908000002");
        UserDao.setLastAddr(new AddressEntity("杭州市")); // the searcher's city, as the city picker leaves it
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.clearEditText);
        // The text goes in first, so the editor action sends "ROSE".
        input.setText("ROSE");
        // The keyboard's own key sends the action the field asks for.
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills in imeOptions. Masking with IME_MASK_ACTION keeps only the
        // action bits, so the field's declared action is sent, as the keyboard key would send it.
        input.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);

        // If no SearchGoodsFragment is attached, goods stays null and the view lookup below fails.
        SearchGoodsFragment goods = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchGoodsFragment) goods = (SearchGoodsFragment) f;
        }
        RecyclerView list = goods.getView().findViewById(R.id.recyclerView);
        StrategyDetailProductAdapter adapter = (StrategyDetailProductAdapter) list.getAdapter();
        // The wait ends at the first result. The asserts then require exactly one.
        Backend.waitFor(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size());
        assertEquals("g1", adapter.getData().get(0).getProductId());
        assertTrue(adapter.getData().get(0).isSameCity()); // its shop is in 杭州

        // A new search screen reads the saved history. One child in the flow layout means "ROSE"
        // was kept once.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> ((android.view.ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount() == 1);
    }
}
