package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * <p>
 * 三次贝塞尔曲线插值器。
 * 定义两个控制点，约束动画变化曲线。
 * 贝塞尔曲线路径的形状是随控制点的位置变化的。
 * 贝塞尔曲线的计算公式如下：
 * Y = (1 – t)^3 * P0 + 3 * t * (1 – t)^2 * P1 + 3 * t * t * (1 – t) * P2 + t * t * t * P3;
 */
public final class BezierInterpolator implements Interpolator {
    /**
     * 控制点A
     */
    public PointF startPoint;
    /**
     * 控制点B
     */
    public PointF endPoint;

    public BezierInterpolator(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public final float getInterpolation(float time) {
        // Always returns 0 whatever the input; the control points are used only by evaluateCurve.
        return 0.0f;
    }

    /**
     * 返回位于贝塞尔曲线特定比例处点的坐标
     * 其中 : startValue：比例为0时对应点的坐标；
     *      endValue：比例为1时对应点的坐标值；
     *      fraction：当前比例值，取值范围0-1；
     * @param fraction 进度比例
     * @param startValue 开始点
     * @param endValue 结束点
     * @return 贝塞尔曲线当前的位置
     */
    public final PointF evaluateCurve(float fraction, PointF startValue, PointF endValue) {
        // With fraction 0.5, a is 0.5 and the four weights are 0.125, 0.375, 0.375 and 0.125,
        // which add up to 1.
        float a = 1 - fraction;
        PointF pointF = new PointF();
        /*
         * Y = (1 – t)^3 * P0 + 3 * t * (1 – t)^2 * P1 + 3 * t * t * (1 – t) * P2 + t * t * t * P3;
         */
		/* first = P0 * (1 – t)^3
		   a * a * a = (1 – t)^3;
		   startValue.x = P0.x; startValue.y = P0.y;
         */
        float first_x = a * a * a * startValue.x;
        float first_y = a * a * a * startValue.y;
		/* firstControlPoint = 3 * t * (1 – t)^2 * P1
		   a = 1 – t, 因此 3 * t * (1 – t)^2 = 3 * a * a * t;
		   startPoint.x = P1.x; startPoint.y = P1.y;
		 */
        float second_x = 3 * a * a * fraction * startPoint.x;
        float second_y = 3 * a * a * fraction * startPoint.y;
		/* secondControlPoint = 3 * t * t * (1 – t) * P2
		   a = 1 – t, 因此 3 * t * t * (1 – t) = 3 * a * t * t
		   endPoint.x = P2.x; endPoint.y = P2.y;
		 */
        float third_x = 3 * a * fraction * fraction * endPoint.x;
        float third_y = 3 * a * fraction * fraction * endPoint.y;
		/* fourth = t * t * t * P3
		   P3为结束点
		   endValue.x = P3.x; endValue.y = P3.y;
		 */
        float fourth_x = fraction * fraction * fraction * endValue.x;
        float fourth_y = fraction * fraction * fraction * endValue.y;

        // The four weights always add up to 1, so fraction 0 gives startValue and fraction 1 gives
        // endValue.
        pointF.x = first_x + second_x + third_x + fourth_x;
        pointF.y = first_y + second_y + third_y + fourth_y;
        return pointF;
    }

}
