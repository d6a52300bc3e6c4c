/*
 * An image view that shows its drawable cut to an oval and can draw a round border on top. Each
 * draw paints the drawable into an off-screen layer and then draws a cached oval mask with DST_IN,
 * which keeps only the image pixels under the oval. The layer is then merged, and the border
 * stroke is drawn last, where the masking cannot remove it. Border width, colour and alpha come
 * from XML attributes.
 */
package com.allavio.epetspreadhelper.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.allavio.epetspreadhelper.R;

/**
 * @describe 自定义圆形圆角图片
 */
public class CirCularImage extends ImageView {


    /**
     * Clamped to 10..255 when read from attributes.
     */
    private int mBorderAlpha = 80;
    /**
     * default_border_width
     */
    private int mBorderWidth = 1;
    /**
     * default_border_color
     * Color.parseColor("#adadad")
     */
    private int mBorderColor = Color.parseColor("#adadad");
    private Bitmap mBitmap;

    private Paint paint_border;
    private Paint paint_image;

    /**
     * Refreshed from the view's real size on each draw.
     */
    private int mWidth = 70;
    private int mHeight = 70;

    public CirCularImage(final Context context) {
        super(context);
        initAll();
    }

    public CirCularImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAll();
        setCustomAttributes(context, attrs);
    }

    public CirCularImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAll();
        setCustomAttributes(context, attrs);
    }

    private void initAll() {
        mBorderColor = Color.parseColor("#adadad");
        mBorderWidth = 0;
        // Creates paint_border, which the next lines need.
        getBorderPaint();
        paint_border.setDither(true);
        paint_border.setAntiAlias(true);

        paint_image = new Paint();
        paint_image.setFilterBitmap(false);
        paint_image.setAntiAlias(true);
        // With DST_IN, the mask drawn with this paint keeps the image only where the mask is
        // opaque, so the corners become clear.
        paint_image.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        setAdjustViewBounds(true);

    }

    private Paint getBorderPaint() {
        if (paint_border == null) {
            paint_border = new Paint();
            paint_border.setStyle(Paint.Style.STROKE);
            paint_border.setAntiAlias(true);
        }
        return paint_border;

    }

    /**
     * Only the constructors that get attributes call this; it reads them by index 0, 1 and 2 of
     * the roundedimageview styleable as width, colour and alpha.
     */
    private void setCustomAttributes(final Context context, final AttributeSet attrs) {
        // 获取自定义属性
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        mBorderWidth = a.getDimensionPixelOffset(0, mBorderWidth);

        mBorderColor = a.getColor(1, mBorderColor);
        mBorderAlpha = a.getInteger(2, mBorderAlpha);
        // Example: 5 becomes 10 here and 300 becomes 255 on the next line.
        mBorderAlpha=mBorderAlpha>=10?mBorderAlpha:10;
        mBorderAlpha=mBorderAlpha>255?255:mBorderAlpha;
        a.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // 获取到imageview的 drawable
        final Drawable localDrawable = getDrawable();
        // With no drawable, a nine-patch, or no size yet, nothing is drawn at all, not even the
        // border.
        if (localDrawable == null || localDrawable instanceof NinePatchDrawable || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        measure(0, 0);
        mWidth = getWidth();
        mHeight = getHeight();
        // 创建图像合成模式
        final int layer = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        // 设置图形的宽高
        localDrawable.setBounds(0, 0, mWidth, mHeight);
        // 在画布上绘制此可绘制的图像
        localDrawable.draw(canvas);

        // 此处设置只收求一次bitmap
        if (mBitmap == null || mBitmap.isRecycled()) {

            // The mask is made once with the current size and border width, and is made again only
            // if it is missing or recycled, so a later size change keeps the old mask.
            mBitmap = createOvalBitmap(mWidth, mHeight);

        }

        // This is drawn inside the saved layer, so DST_IN cuts only this image and leaves whatever
        // lies behind the view untouched.
        canvas.drawBitmap(mBitmap, 0, 0, paint_image);

        // 合成图片
        canvas.restoreToCount(layer);

        // 绘制边框
        // 注意：此处应该在 paint_image特效之后，因为 上面的合成效果会把边框去掉
        drawBorder(canvas);

    }

    /**
     * @param canvas
     * @describe 绘制边框
     */
    private void drawBorder(final Canvas canvas) {

        // With the default width of 0, no border is drawn.
        if (canvas == null || mBorderWidth <= 0) {
            return;
        }

        paint_border = getBorderPaint();
        paint_border.setColor(mBorderColor);
        paint_border.setStrokeWidth(mBorderWidth);
        paint_border.setAlpha(mBorderAlpha);

        // The radius uses width only and is pulled in by half the stroke. Example: width 100 and
        // border 4 give centre (50, 50) and radius 48, so the stroke spans radius 46 to 50 and
        // stays inside the view.
        canvas.drawCircle(mWidth >> 1, mHeight >> 1, mWidth / 2 - mBorderWidth / 2, paint_border);
    }

    /**
    @param width 源图片的宽度
    @param height 源图片的高度
     */
    public Bitmap createOvalBitmap(final int width, final int height) {
        final Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas localCanvas = new Canvas(localBitmap);
        final Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        // The oval is inset by the border width on every side. Example: a 100×100 view with border
        // 4 gives an oval from 4 to 96, which lines up with the border ring.
        final RectF localRectF = new RectF(mBorderWidth, mBorderWidth, width - mBorderWidth, height - mBorderWidth);
        localCanvas.drawOval(localRectF, localPaint);
        return localBitmap;
    }

    @Override
    public void invalidate() {
        super.invalidate();

    }

}
