/*
 * Paints a fill whose shader is a linear or radial gradient. The gradient is built from two
 * animated points and animated colours, placed relative to the centre of rect. The constructor
 * passes itself to each of the three animations' a and passes each animation to the layer's a.
 * Each draw calls the inherited a with rect and the parent matrix, picks a shader by gradientType,
 * and then lets the base class paint. Shaders are cached per type under an int key computed from
 * the three animations' f() values, so a repeated key reuses a shader instead of allocating one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class GradientContent extends BaseDrawContent {

  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final RectF rect = new RectF();
  private final String name;
  private final GradientType gradientType;
  private final int densityScale;
  private final BaseKeyframeAnimation<GradientColors, GradientColors> colorAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

  public GradientContent(LottieDrawable drawable, BaseLayer layer, GradientFillDefinition definition) {
    super(drawable, layer, definition.h().a(), definition.i().a(), definition.l(),
            definition.d(), definition.g(), definition.j(), definition.k());
    this.name = definition.a();
    this.gradientType = definition.b();
    // Integer quotient of drawable.y().c() by 32. It scales every term of the cache key, so a
    // value of 0 makes every key 17.
    this.densityScale = (int) (drawable.y().c() / 32f);

    colorAnimation = definition.c().a();
    colorAnimation.a(this);
    layer.a(colorAnimation);

    startPointAnimation = definition.e().a();
    startPointAnimation.a(this);
    layer.a(startPointAnimation);

    endPointAnimation = definition.f().a();
    endPointAnimation.a(this);
    layer.a(endPointAnimation);
  }

  @Override
  public void a(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    a(rect, parentMatrix);

    // Any type other than Linear takes the radial branch.
    if (gradientType == GradientType.Linear) {
      paint.setShader(createLinearGradient());
    } else {
      paint.setShader(createRadialGradient());
    }
    super.a(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String b() {
    return name;
  }

  private LinearGradient createLinearGradient() {
    int gradientHash = computeCacheKey();
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    // A cached shader is returned with the coordinates it was first built with.
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.e();
    PointF endPoint = endPointAnimation.e();
    GradientColors gradientColors = colorAnimation.e();
    int[] colors = gradientColors.b();
    float[] positions = gradientColors.a();
    // Each endpoint is the rect centre offset by a point and truncated to int. For example, rect
    // 0..100 by 0..50 with start (-20,0) and end (20,0) gives (30,25) to (70,25).
    gradient = new LinearGradient(
        (int) (rect.left + rect.width() / 2 + startPoint.x),
        (int) (rect.top + rect.height() / 2 + startPoint.y),
        (int) (rect.left +  rect.width() / 2 + endPoint.x),
        (int) (rect.top +  rect.height() / 2 + endPoint.y),
        colors,
        positions,
        Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int gradientHash = computeCacheKey();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.e();
    PointF endPoint = endPointAnimation.e();
    GradientColors gradientColors = colorAnimation.e();
    int[] colors = gradientColors.b();
    float[] positions = gradientColors.a();
    int x0 = (int) (rect.left + rect.width() / 2 + startPoint.x);
    int y0 = (int) (rect.top + rect.height() / 2 + startPoint.y);
    int x1 = (int) (rect.left + rect.width() / 2 + endPoint.x);
    int y1 = (int) (rect.top + rect.height() / 2 + endPoint.y);
    // The start point is the centre, and the radius is the distance between the truncated points.
    // With (30,25) and (70,25) the radius is 40.
    float r = (float) Math.hypot(x1 - x0, y1 - y0);
    gradient = new RadialGradient(
        x0,
        y0,
        r,
        colors,
        positions,
        Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private int computeCacheKey() {
    // Each term is an f() value times densityScale, rounded. Zero terms are skipped: start 2, end
    // 0 and colour 3 give 527*2 = 1054, then 1054*31*3 = 98022. A start of 0 seeds the key with
    // 17. Large products wrap around in int arithmetic.
    int progressHash = Math.round(startPointAnimation.f() * densityScale);
    int endProgressHash = Math.round(endPointAnimation.f() * densityScale);


    progressHash = progressHash != 0 ? 527 * progressHash : 17;
    if (endProgressHash != 0) {
      progressHash = progressHash * 31 * endProgressHash;
    }

    int colorProgressHash = Math.round(colorAnimation.f() * densityScale);
    if (colorProgressHash != 0) {
      progressHash = progressHash * 31 * colorProgressHash;
    }
    return progressHash;
  }
}
