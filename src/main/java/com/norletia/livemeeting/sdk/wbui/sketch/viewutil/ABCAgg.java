/*
 * Flattens a cubic Bézier curve into a polyline by adaptive subdivision, and records the distance
 * back from each kept point. curve4_div resets the counters, adds the start point, and lets
 * recursive_bezier split the curve at its midpoint until each piece is flat enough. It then adds
 * the end point. Every emitted point goes through add_point, which drops an exact repeat of the
 * last point and appends to points and lengths together while adding to totalLength.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import android.graphics.PointF;

import java.util.ArrayList;

class ABCAgg {

  final static double PI = 3.1415926535897932384;

  /**
   * Threshold below which a control point counts as lying on the line through the curve's start
   * and end.
   */
  final static double CONTROL_EPSILON = 0.000000000000000000000000000001;
  final static double CURVE_EPSILON = 0.000000000000000000000000000001;
  /**
   * An angle tolerance below this value makes the flat cases emit only the midpoint of the two
   * controls, with no angle test.
   */
  final static double ANGLE_TOLERANCE = 0.01;

  ArrayList<PointF> points = new ArrayList<PointF>();
  ArrayList<Float> lengths = new ArrayList<Float>();
  float totalLength = 0;
  int pointCount = 0;
  float lastLength = 0;
  float startMarker = 0;

  final static int RECURSION_LIMIT = 16;

  public ArrayList<PointF> getList(){
    return points;
  }

  public ArrayList<Float> getLens(){
    return lengths;
  }

  public float getSumLength(){
    return totalLength;
  }

  public void clear(){
    if(this.points!=null)
      this.points.clear();
    if(this.lengths!=null)
      this.lengths.clear();
  }

  /**
   * Appends a point unless it matches the previous one within 1e-6 on both axes, storing its
   * straight-line distance from that previous point; for example (0,0) then (3,4) stores lengths 0
   * and 5 and totalLength 5.
   */
  public void add_point(double x,double y){
    float flx = (float) x;
    float fly = (float) y;

    if(pointCount!=0) {
      if (isFloatEqual(points.get(pointCount - 1).x,x) && isFloatEqual(points.get(pointCount - 1).y,y))
        return;
    }

    PointF p = new PointF();
    p.set(flx,fly);
    points.add(p);
    if (pointCount >= 1) {
      lastLength = (float) Math.sqrt(calc_sq_distance(points.get(pointCount - 1).x, points.get(pointCount - 1).y, x, y));
    }else {
      lastLength = 0.0f;
      startMarker = 1.0f;
    }

    lengths.add(lastLength);
    totalLength += lastLength;
    pointCount++;
  }

  /**
   * Squared distance, so callers can compare it against a squared tolerance without a square root.
   */
  public double calc_sq_distance(double x1,double y1,double x2,double y2){
    double dx = (x2 - x1);
    double dy = (y2 - y1);
    return dx * dx + dy * dy;
  }

  /**
   * True when the difference lies strictly inside (-1e-6, 1e-6).
   */
  public boolean isFloatEqual(double f1,double f2){
    final double epsilon = 0.000001;
    if(f1-f2 > - epsilon && f1-f2 < epsilon){
      return true;
    }
    return false;
  }

  /**
   * Emits interior points of the curve p1..p4 in order; distance_tolerance arrives already
   * squared, and each call either emits points and returns or splits the curve in two.
   */
  public void recursive_bezier(double x1, double y1, double x2, double y2,
                               double x3, double y3, double x4, double y4,
                               int level,double m_angle_tolerance,double m_cusp_limit,double distance_tolerance) {
    // Caps the depth, so past level 16 a piece is dropped without emitting anything.
    if (level > 16) return;

    // Midpoint subdivision at t = 0.5: x1234,y1234 is the curve point there, and the other
    // midpoints become the controls of the two halves.
    double x12 = (x1 + x2) / 2;
    double y12 = (y1 + y2) / 2;
    double x23 = (x2 + x3) / 2;
    double y23 = (y2 + y3) / 2;
    double x34 = (x3 + x4) / 2;
    double y34 = (y3 + y4) / 2;
    double x123 = (x12 + x23) / 2;
    double y123 = (y12 + y23) / 2;
    double x234 = (x23 + x34) / 2;
    double y234 = (y23 + y34) / 2;
    double x1234 = (x123 + x234) / 2;
    double y1234 = (y123 + y234) / 2;
    double dx = (x4 - x1);
    double dy = (y4 - y1);

    // Cross products whose size is each control's distance from the chord line times the chord
    // length.
    double d2 = Math.abs(((x2 - x4) * dy - (y2 - y4) * dx));
    double d3 = Math.abs(((x3 - x4) * dy - (y3 - y4) * dx));

    // Pick the case by which control points lie off the chord from start to end
    switch ((d2 > CURVE_EPSILON ? 1:0) * 2 + (d3 > CURVE_EPSILON?1:0) ) {
      // Both controls on the chord line.
      case 0:
      {
          double k = dx*dx + dy*dy;
          double dd1,dd2;
          // Start and end coincide, so there is no chord to project onto and each control is
          // measured to its nearby endpoint.
          if(isFloatEqual(k,0.0)) {
            dd1 = calc_sq_distance(x1,y1,x2,y2);
            dd2 = calc_sq_distance(x4,y4,x3,y3);

          } else {
            double k1 = 1 /k;
            // Projection parameters along the chord, where 0 is the start and 1 is the end.
            double u1 = k1 * ((x2 - x1) * dx + (y2 - y1) * dy);
            double u2 = k1 * ((x3 - x1) * dx + (y3 - y1) * dy);

            // Both controls project inside the chord, so the curve stays on the segment and needs
            // no interior point.
            if (u1 > 0 && u1 < 1 && u2 > 0 && u2 < 1) {
              return;
            }

            if (u1 <= 0) {
              dd1 = calc_sq_distance(x2,y2,x1, y1);
            } else if (u1 >= 1) {
              dd1 = calc_sq_distance(x2,y2,x4, y4);
            } else {
              dd1 =  calc_sq_distance(x2,y2,x1 + u1 * dx, y1 + u1 * dy);
            }

            if (u2 <= 0) {
              dd2 = calc_sq_distance(x3,y3,x1, y1);
            } else if (u2 >= 1) {
              dd2 = calc_sq_distance(x3, y3, x4, y4);
            } else {
              dd2 = calc_sq_distance(x3,y3,x1 + dx * u2, y1 + u2 * dy);
            }
          }
          // The control farther from the chord decides; if it is within tolerance it alone is
          // emitted.
          if (dd1 > dd2)
          {
              if (dd1 < distance_tolerance) {
                  add_point(x2, y2);
                  return;
              }
          }
          else{
            if (dd2 < distance_tolerance) {
              add_point(x3, y3);
              return;
            }
          }
          break;
      }
      // Only the second control lies off the line; d3²/k is its squared distance from the chord.
      case 1:
      {
          double k = (dx*dx+dy*dy);
          double a = (d3 * d3);
          double b = (k*distance_tolerance);
          if (a <= b) {
            // Simple collinearity check
            //-----------------
            if (m_angle_tolerance < ANGLE_TOLERANCE) {
              add_point(x23, y23);
              return;
            }
            else {
              // Angle & Cusp Condition
              //----------------------
              double a3 = Math.atan2(y4 - y3, x4 - x3);
              double a2 = Math.atan2(y3 - y2, x3 - x2);
              double da1 = Math.abs(a3 - a2);
              // Folds the turn angle into [0, π], so a difference of 1.9π counts as 0.1π.
              if (da1 >= Math.PI) da1 = 2 * PI - da1;
              if (da1 < m_angle_tolerance) {
                add_point(x2, y2);
                add_point(x3, y3);
                return;
              }
              // A turn sharper than a non-zero cusp limit ends the piece at the control point
              // instead of subdividing.
              if (m_cusp_limit != 0.0) {
                if (da1 > m_cusp_limit) {
                SHIFT:  {
                    add_point(x3, y3);
                    return;
                  }
                }
              }
            }
          }
        break;
      }
      // Only the first control lies off the line; this case tests the turn at p2 rather than at
      // p3.
      case 2: {
        double k = dx * dx + dy * dy;
        if (d2 * d2 <= k * distance_tolerance) {
            // Simple collinearity check
            //-----------------
            if (m_angle_tolerance < ANGLE_TOLERANCE) {
              add_point(x23, y23);
              return;
            }
            else {
              // Angle & Cusp Condition
              //----------------------
              double a3 = Math.atan2(y3 - y2, x3 - x2);
              double a2 = Math.atan2(y2 - y1, x2 - x1);
              double da1 = Math.abs(a3 - a2);
              if (da1 >= Math.PI) da1 = 2 * PI - da1;
              if (da1 < m_angle_tolerance) {
                add_point(x2, y2);
                add_point(x3, y3);
                return;
              }
              if (!isFloatEqual(m_cusp_limit, 0.0)) {
                if (da1 > m_cusp_limit) {
                  add_point(x2, y2);
                  return;
                }
              }
            }
        }
        break;
      }
      // Both controls lie off the line; the curve is flat when (d2+d3)² ≤ tolerance × chord², and
      // the summed turns at both controls are tested.
      case 3: {
          double k = (d2 + d3);
          double a = (k*k);
          double b = (distance_tolerance * (dx*dx+dy*dy));
          if (a <= b) {

            // Simple collinearity check
            //-----------------
            if (m_angle_tolerance < ANGLE_TOLERANCE) {
              add_point(x23, y23);
              return;
            }
            else {
              // Angle & Cusp Condition
              //----------------------
              double a2 = Math.atan2(y3 - y2, x3 - x2);
              double a1 = Math.atan2(y2 - y1, x2 - x1);
              double a3 = Math.atan2(y4 - y3, x4 - x3);
              double da1 = Math.abs(a2 - a1);
              double da2 = Math.abs(a3 - a2);
              if (da1 >= Math.PI) da1 = 2 * PI - da1;
              if (da2 >= Math.PI) da2 = 2 * PI - da2;
              if (da1 + da2 < m_angle_tolerance) {

                add_point(x23, y23);
                return;
              }
              if (m_cusp_limit != 0.0) {
                if (da1 > m_cusp_limit) {
                SHIFT1:  {
                    add_point(x2, y2);
                    return;
                  }
                }

                if (da2 > m_cusp_limit) {
                SHIFT1:            {
                    add_point(x3, y3);
                    return;
                  }
                }
              }

            }
          }
        break;
        }
    }

    // Left half first, so points come out in curve order.
    recursive_bezier(x1, y1, x12, y12, x123, y123, x1234, y1234, level + 1,m_angle_tolerance,m_cusp_limit,distance_tolerance);
    recursive_bezier(x1234, y1234, x234, y234, x34, y34, x4, y4, level + 1,m_angle_tolerance,m_cusp_limit,distance_tolerance);

  }

  public void curve4_div(double x1, double y1, double x2, double y2,
                         double x3, double y3, double x4, double y4,
                         double approximation_scale,double angle_tolerance,double cusp_limit){
    // The tolerance is squared before use: scale 1 gives 0.5, passed as 0.25, so pieces within
    // about half a unit of their chord stop splitting.
    double distance_tolerance = 0.5/approximation_scale;
    pointCount = 0;
    lastLength = 0;
    totalLength = 0;
    add_point(x1,y1);
    recursive_bezier(x1, y1, x2, y2, x3, y3, x4, y4,  0,angle_tolerance, cusp_limit,distance_tolerance * distance_tolerance);
    add_point(x4, y4);
  }

}
