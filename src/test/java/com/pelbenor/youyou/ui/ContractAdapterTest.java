/*
 * Builds the contacts adapter directly on a themed context, without the app's own startup. Fresco
 * is initialised once with native code off so avatar views can inflate on the JVM. Six names
 * mixing Chinese, Latin and a digit are sorted by FriendSorter and laid out at 480 by 4000 px so
 * that every row is a child. The test then compares the order of names and the letter titles
 * shown.
 */
package com.pelbenor.youyou.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.adapter.ContractAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.FriendSorter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contacts list: friends sorted by pinyin, a letter title on the first row of each letter and
 * "#" for names that don't start with a letter; the header row comes before the friends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractAdapterTest {

    /**
     * Themed with AppTheme so the adapter's layouts can resolve theme attributes.
     */
    private Context context;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco keeps global state across tests in one process, so it is only initialised the
        // first time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true).build());
        }
        context = new ContextThemeWrapper(app, R.style.AppTheme);
    }

    @Test
    public void groupsFriendsByFirstLetter() {
        List<FriendData> friends = new ArrayList<>();
        for (String name : new String[]{"陈晨", "8号", "白云", "安然", "Bob", "程程"}) {
            FriendData friend = new FriendData();
            friend.setDisplayName(name);
            friends.add(friend);
        }
        FriendSorter.sort(friends);

        View header = new View(context);
        TextView footer = new TextView(context);
        LQRRecyclerView list = new LQRRecyclerView(context);
        // By the checks below, the view given to setEmptyView ends up first and the one given to
        // setTitleView ends up last.
        list.setAdapter(new ContractAdapter(context, friends).setEmptyView(header).setTitleView(footer).build());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // 4000 px is tall enough for all eight rows, so child index i matches adapter position i.
        list.layout(0, 0, 480, 4000);

        // header, 6 friends, footer
        assertEquals(8, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals(footer, list.getChildAt(7));
        List<String> names = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tvNickName)).getText().toString());
            TextView index = row.findViewById(R.id.tvIndex);
            // A hidden index counts as an empty title, so only the first row of each letter
            // contributes one.
            titles.add(index.getVisibility() == View.VISIBLE ? index.getText().toString() : "");
        }
        assertEquals(Arrays.asList("安然", "白云", "Bob", "陈晨", "程程", "8号"), names);
        // Bob shares B with 白云 and 程程 shares C with 陈晨, so those rows have no title; 8号 falls
        // under "#".
        assertEquals(Arrays.asList("A", "B", "", "C", "", "#"), titles);
    }
}
