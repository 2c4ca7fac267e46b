/*
 * Numeric keypad view that inflates its own layout, which holds a 3-column RecyclerView and a hide
 * area. Twelve key labels are built once, depending on the inputMode attribute, and shown through
 * KeyBordAdapter. Each key press comes back to onItemClick, which edits inputBuffer and passes the
 * whole buffer to the OnInputListener. inputLength caps how many characters can be appended, and 0
 * means no cap.
 */
package com.pelbenor.youyou.ui.widget.keybord;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义选择输入的控件
 */
public class KeyboardView extends RelativeLayout implements KeyBordAdapter.OnItemClickListener {
    private StringBuilder inputBuffer = new StringBuilder();
    private Context context;
    private RecyclerView recyclerView;
    private RelativeLayout hideLayout;
    private List<String> keys;
    private KeyBordAdapter adapter;
    private OnInputListener inputListener;
    //输入模式0-密码框，1-身份证X模式，2-小数点 输入框
    private int inputMode;
    //允许长度，0-无限制
    private int inputLength;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: attributes are read first because initKeys uses inputMode for key 9, and
     * initView must find recyclerView before initRecyclerView configures it.
     */
    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initView(context);
        initKeys();
        initRecyclerView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView, 0, 0);
        // Attributes are read by their index in the KeyboardView styleable: index 1 feeds
        // inputMode and index 0 feeds inputLength, and both default to 0.
        inputMode = typedArray.getInt(1, 0);
        inputLength = typedArray.getInt(0, 0);
        Log.i("KeyboardView", "当前输入模式" + inputMode);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_keybord, this);
        recyclerView = findViewById(R.id.rvKeyBord);
        hideLayout = findViewById(R.id.rlKeyboardHide);
        hideLayout.setOnClickListener(this::onHideClick);
    }

    private void onHideClick(View v) {
        setVisibility(GONE);

    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void initKeys() {
        keys = new ArrayList<>();
        // Produces 1 to 9, then the mode key, then 0, then an empty slot at 11 that the adapter
        // shows as the delete icon. For example, inputMode 2 gives key 9 the label ".".
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                keys.add(String.valueOf(i + 1));
            } else if (i == 9) {
                if (1 == inputMode) {
                    keys.add("X");
                } else if (2 == inputMode) {
                    keys.add(".");
                } else {
                    keys.add("");
                }
            } else if (i == 10) {
                keys.add("0");
            } else {
                keys.add("");
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                .setDividerWidthRes(R.dimen.keyBord_line_height)
                .setDividerHeightRes(R.dimen.keyBord_line_height)
                .setColorResource(R.color.keyBord_line_color)
                .setIncludeEdge(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        if (adapter == null) {
            adapter = new KeyBordAdapter(context, keys);
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        AppLogger.logInfo("支付密码输入  KeyboardView "+inputLength);

        // Position 11 acts as delete and removes the last character if there is one. The listener
        // still fires afterwards, with the shortened or unchanged text.
        if (position == 11) {
            if (inputBuffer.length() > 0)
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);

        } else {
            // Keys with an empty label, such as key 9 in mode 0, return before the listener call,
            // so they produce no callback at all.
            if (TextUtils.isEmpty(keys.get(position))) {
                return;
            }
                if (inputLength > 0) {
                    // At the cap the key is dropped, but the listener still runs. For example,
                    // with inputLength 6 and 6 characters already typed, it reports the same
                    // 6-character string again.
                    if (inputBuffer.length() < inputLength) {
                        inputBuffer.append(keys.get(position));
                        AppLogger.logInfo("支付密码输入  KeyboardView  长度 "+inputLength +"  长度 s "+inputBuffer.length());

                    }
                } else {
                    inputBuffer.append(keys.get(position));
                }

        }
        if (inputListener != null)
            inputListener.onInput(inputBuffer.toString());
    }

    public void clearInput() {
        // Empties the buffer without calling the listener, so any display fed by onInput must be
        // cleared separately.
        inputBuffer.delete(0, inputBuffer.length());
    }

    public void setInputLength(int inputLength) {
        // Applies only to later appends; characters already in the buffer beyond a smaller new cap
        // are kept.
        this.inputLength = inputLength;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputListener {
        void onInput(String result);
    }

}
