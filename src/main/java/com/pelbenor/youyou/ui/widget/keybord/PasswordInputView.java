/*
 * Password box built on a TextView that draws its own cells or underlines, plus one dot per
 * entered character, instead of the text itself. A length filter caps input at maxLength, and each
 * text change updates the dot count and the highlighted cell, then redraws. When the text length
 * reaches maxLength, it reports to PasswordCompareListener: as completed when no compare password
 * is set, otherwise as matched or mismatched against it. The cell geometry is worked out in
 * onSizeChanged and used by every drawing method.
 */
package com.pelbenor.youyou.ui.widget.keybord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelbenor.youyou.R;

/**
 * 类说明：自定义密码输入框
 */
public class PasswordInputView extends AppCompatTextView {
    private Context context;
    private PasswordCompareListener compareListener;
    private int viewHeight;
    private int viewWidth;
    private float dotHalfSpacing;
    private float centerY;
    private float dotX;
    //密码长度
    private int passwordLength = 0;
    //下划线长度
    private int underlineLength;
    //密码最大长度
    private int maxLength = 6;
    //点颜色
    private int dotColor = Color.BLACK;
    //底部线条颜色
    private int underlineColor = Color.GRAY;
    //边框颜色
    private int borderColor = Color.GRAY;
    //边框笔
    private Paint borderPaint;
    //每个格子宽度
    private int cellWidth;
    //分割线高宽
    private int dividerWidth = 2;
    //分割线颜色
    private int dividerColor = Color.GRAY;

    private RectF fullRect = new RectF();
    private RectF cellRect = new RectF();
    //选择的格子颜色
    private int selectedColor = Color.BLUE;
    //显示模式 0-格子显示，1-下划线显示，2-无格子无下划线显示
    private int displayMode = 0;
    //每个格子的圆角r
    private int cornerRadius = 0;
    private Paint dividerPaint;
    //点笔
    private Paint dotPaint;
    private Paint underlinePaint;
    //与之比较的密码
    private String comparePassword = null;
    //光标位置
    private int cursorIndex = 0;
    //点半径,默认10px
    private int dotRadius = 10;

    /**
     * readAttributes runs before initPaints and before the length filter is built, so the colours
     * and maxLength given as attributes reach both.
     */
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        setMaxWidth(maxLength);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        //设置输入长度
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by index into the PasswordInputView styleable, with the current
        // field values as defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // 最大密码长度,默认为6
        maxLength = typedArray.getInt(5, maxLength);
        // 点颜色,默认为黑色
        dotColor = typedArray.getColor(1, dotColor);
        // 实线颜色
        underlineColor = typedArray.getColor(0, underlineColor);
        // 点半径
        dotRadius = typedArray.getDimensionPixelOffset(8, dotRadius);
        // 分割线厚度,默认2px
        dividerWidth = typedArray.getDimensionPixelSize(3, dividerWidth);
        // 分割线颜色
        dividerColor = typedArray.getColor(2, dividerColor);
        // 显示模式
        displayMode = typedArray.getInt(6, displayMode);
        // 圆角弧度
        cornerRadius = typedArray.getDimensionPixelOffset(7, cornerRadius);
        //选择的格子颜色
        selectedColor = typedArray.getColor(4, selectedColor);
        typedArray.recycle();
    }

    private void initPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, dotColor);
        underlinePaint = createPaint(2, Paint.Style.FILL, underlineColor);
        borderPaint = createPaint(3, Paint.Style.STROKE, borderColor);
        // The divider paint takes its stroke width from dividerWidth but its colour from
        // borderColor, the same colour as the outer border.
        dividerPaint = createPaint(dividerWidth, Paint.Style.FILL, borderColor);

    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // 初始化每个密码框之间的距离
        cellWidth = w / maxLength;
        dotHalfSpacing = w / maxLength / 2;
        // h / 2 is integer division, so an odd height puts the dot centre half a pixel above the
        // middle.
        centerY = h / 2;
        underlineLength = w / (maxLength + 2);
        //初始外框大小
        fullRect.set(0, 0, viewWidth, viewHeight);
    }

    /**
     * super.onDraw is not called, so the TextView never paints the characters themselves; only the
     * shapes below and the dots appear. Any mode other than 0 or 1 draws the dots alone.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        switch (displayMode) {
            //格子模式
            case 0:
                drawDividers(canvas);
                drawSelectedCell(canvas, cursorIndex);
                break;
            //下划线模式
            case 1:
                drawUnderlines(canvas);
                break;
            default:
                break;
        }
        drawDots(canvas);
    }

    /**
     * 画分割线
     */
    private void drawDividers(Canvas canvas) {
        //绘制外边框
        canvas.drawRoundRect(fullRect, cornerRadius, cornerRadius, borderPaint);
        //绘制内部分割线
        for (int i = 0; i < maxLength - 1; i++) {
            // Draws maxLength - 1 vertical lines at the inner cell boundaries; the rounded outer
            // border supplies the outer edges.
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, viewHeight, dividerPaint);
        }
    }

    /**
     * 绘制当前选择区域
     *
     * @param position 位置
     */
    private void drawSelectedCell(Canvas canvas, int position) {
        // Once the cursor is past the last cell, for example with all 6 of 6 characters entered,
        // no cell is highlighted.
        if (position > maxLength - 1) {
            return;
        }
        //绘制选择的
        cellRect.set(position * cellWidth, 0, cellWidth * (position + 1), viewHeight);
        canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, createPaint(3, Paint.Style.STROKE, selectedColor));
    }

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            dotX = dotHalfSpacing + i * 2 * dotHalfSpacing;
            // Each underline is centred on its cell. underlineLength / 2 is integer division, so
            // 75 gives a half-length of 37 and a line from 13 to 87 for the first cell.
            canvas.drawLine(dotX - underlineLength / 2, viewHeight, dotX + underlineLength / 2, viewHeight, underlinePaint);
        }
    }

    /**
     * 为已输入的每一位画一个圆点
     */
    private void drawDots(Canvas canvas) {
        for (int i = 0; i < passwordLength; i++) {
            // The dots use the same centres as the underlines, one for each character counted in
            // onTextChanged.
            canvas.drawCircle(dotHalfSpacing + i * 2 * dotHalfSpacing, centerY, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The cursor index is the end of the latest edit. Typing a third character gives start 2
        // and lengthAfter 1, so index 3, the fourth cell, is highlighted.
        cursorIndex = start + lengthAfter;
        passwordLength = text.toString().length();
        //文本长度如果等于设置的长度，就回调完成
        if (passwordLength == maxLength) {
            // Reports only when the length equals maxLength exactly. The count here is untrimmed,
            // while the value passed on comes from getPasswordString, which trims it.
            // TextUtils.equals also accepts null.
            if (compareListener != null) {
                if (TextUtils.isEmpty(comparePassword)) {
                    compareListener.onPasswordCompleted(getPasswordString());
                } else {
                    if (TextUtils.equals(comparePassword, getPasswordString())) {
                        compareListener.onPasswordMatched(getPasswordString());
                    } else {
                        compareListener.onPasswordMismatched(comparePassword, getPasswordString());
                    }
                }

            }
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }


    /**
     * 获取密码字符串
     */
    public String getPasswordString() {
        return getText().toString().trim();
    }

    /**
     * 设置密码比较监听
     */
    public void setComparePassword(PasswordCompareListener listener) {
        compareListener = listener;
    }

    /**
     * An empty or null value turns comparison off, because onTextChanged tests it with
     * TextUtils.isEmpty.
     */
    public void setComparePassword(String cPassword) {
        comparePassword = cPassword;
    }

    /**
     * 清除密码
     */
    public void clearPassword() {
        // setText("") runs onTextChanged, which resets the dot count and cursor to 0 and redraws.
        // Clearing comparePassword makes the next full entry report as completed.
        setText("");
        comparePassword = null;
    }

    /**
     * 密码比较监听器
     */
    public interface PasswordCompareListener {
        void onPasswordMatched(String cPassword);

        void onPasswordMismatched(String cPassword, String sPassword);

        void onPasswordCompleted(String sPassword);

    }

}
