// Stand-in for the PNF pen library (com.pnf.bt.lib), a device driver that is not served.
package com.pnf.bt.lib;

import android.graphics.PointF;

/**
 * One pen sample: raw position in pen coordinates, pressure, which side the receiver sits on and
 * the pen status (1 down, 2 move, 3 up, 4 hover).
 */
public class PenDataClass {
    public PointF ptRaw = new PointF();
    public int pressure;
    public boolean bRight;
    public int PenStatus;
}
