/*
 * Computes a point on a circle of the given radius around a center for an angle in degrees,
 * storing it in the private x and y fields.
 */
package com.privoro.view;

public  class PointCalculator{

    private float x = 0;
    private float y = 0;
    public void calculatePoint(float centerX,float centerY,float radius,float degree)
    {
        double PI = Math.PI;
        // Angles run from the positive x axis toward positive y, which points down in screen
        // coordinates. Each quadrant reduces to a reference angle under 90 degrees and applies
        // signs: 135 gives angle 45, so x = centerX - 0.707r and y = centerY + 0.707r. Exact 90,
        // 180 and 270 skip the trigonometry; degrees below 0 take this first branch and those
        // above 270 the last one.
        if (degree < 90)
        {
            float angle = (float) (PI*degree/180);

            x= centerX+(float)Math.cos(angle)*radius;
            y= centerY+(float)Math.sin(angle)*radius;

        }
        else if (degree==90)
        {
            x= centerX;
            y= centerY+radius;
        }
        else if (degree > 90 && degree<180)
        {
            float angle = (float) (PI*(180 - degree)/180);
            x= centerX-(float)Math.cos(angle)*radius;
            y= centerY+(float)Math.sin(angle)*radius;

        }
        else if (degree==180)
        {
            x= centerX-radius;
            y= centerY;
        }
        else if (degree > 180 && degree < 270)
        {
            float angle = (float) (PI*(degree - 180)/180);
            x= centerX-(float)Math.cos(angle)*radius;
            y= centerY-(float)Math.sin(angle)*radius;
        }
        else if (degree==270)
        {
            x= centerX;
            y= centerY-radius;
        }
        else
        {
            float angle = (float) (PI*(360 - degree)/180);
            x= centerX+(float)Math.cos(angle)*radius;
            y= centerY-(float)Math.sin(angle)*radius;
        }
    }
}
