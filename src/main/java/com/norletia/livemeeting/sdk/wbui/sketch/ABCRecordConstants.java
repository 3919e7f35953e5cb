/*
 * Holds the numeric codes and default values shared by the sketch recording code: pen types,
 * recording types, draw modes, colour and width positions, stroke widths, page and time limits,
 * layout sizes and bundle key strings. Everything is a static field with no behaviour, and the
 * codes within each group are distinct int values.
 */
package com.norletia.livemeeting.sdk.wbui.sketch;

public class ABCRecordConstants {

	// -------each weike------------
	public final static int ERASER = 5;
	public final static int MARKER_PEN = 4;
	public final static int CHINESE_PEN = 2;
	public final static int PENCIL = 1;
	public final static int INK_PEN = 0;
	public final static int ROUND_PEN = 3;

	// ---weike type---
	public final static int STUDNET_LIVE = 8;
	public final static int LOCAL_REC = 7;
	public final static int AUDIO_PLAY = 3;
	public final static int AUDIO_REC = 2;
	public final static int WB_PLAY2 = 5;
	public final static int WB_REC2 = 4;
	public final static int WB_PLAY = 1;
	public final static int WB_REC = 0;

	public final static int MAX_USER = 1;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day; the last factor is a long, so the
	 * product is a long.
	 */
	public final static long AUDIO_TIME_TOTAL = 24 * 60 * 60 * 1000L;
	/**
	 * 60 * 2 = 120 seconds.
	 */
	public static final int FINISH_WARN_SECONDS = 60 * 2;
	public final static int MAX_TOTAL_PAGE = 1000;
	public final static float DEFAULT_STROKE_WIDTH = 6f;
	/**
	 * The eraser default is eight times the normal stroke width, 48 against 6.
	 */
	public final static float DEFAULT_STROKE_WIDTH_ERASER = 48f;
	public static final int ERASER_COLOR = 0xfff7f7f7;
	public final static float ERASER_COLOR_20 = 1f;
	public static final int REQUEST_CODE_TAKE_PHOTO = 666;

	// -----app type----
	public final static int APPTYPE_PAD = 0;
	public final static int APPTYPE_PHONE = 1;
	// -----size---------
	public static float STANDARD_WIDTH = 1080f;
	public static float STANDARD_HEIGHT = 1920f;

	// ---pdf mode type---
	public final static int IMG_MODE = 0;
	public final static int PDF_MODE = 1;

	/**
	 * Colour positions start at -1 for the clear choice, then 0 to 4 for five colours; the width
	 * positions below run 0 to 2 from thin to thick.
	 */
	public final static int POS_CLEAR = -1;
	public final static int POS_BLACK = 0;
	public final static int POS_RED = 1;
	public final static int POS_BLUE = 2;
	public final static int POS_GREEN = 3;
	public final static int POS_YELLOW = 4;

	public final static int POS_THIN = 0;
	public final static int POS_MID = 1;
	public final static int POS_THICK = 2;

	public final static int SENDER = 0;

	/**
	 * A compile-time false, so the Java compiler drops any code guarded by if (LOG).
	 */
	public final static boolean LOG = false;
	/**
	 * Key name for the app type; the APPTYPE_PAD and APPTYPE_PHONE codes above are its values.
	 */
	public final static String APP_TYPE = "appType";

	public static final int androidSeaBlue = -16027462;
	public final static int androidMidnightBlue = -16768681;
	public final static int androidLimeGreen = -16740278;
	public final static int androidGrassGreen = -16747978;
	public final static int androidDrakPink = -1310580;
	public final static int androidPurple = -7198833;

	public final static int androidBrown = -10471149;
	public final static int androidTomato = -616839;
	public final static int androidBrightYellow = -17107;
	public final static int androidOriange = -39424;
	public final static int androidLightGray = -6974059;
	public final static int androidDashColor = -2631721;

	// 安卓班配色
	public final static int androidPCTRed = -1434588;
	public final static int androidPCTGreen = -16740539;
	public final static int androidPCTBlue = -16748100;
	public final static int androidPCTOrange = -163840;
	public final static int androidPCTYellow = -17391;
	// -----player ---
	public static final String SNAPSHOT_SUFFIX = ".png";
	/**
	 * IS_VERTICAL, PAPER_HEIGHT and PAPER_WIDTH are key names, while SNAPSHOT_SUFFIX above is the
	 * file ending for snapshots.
	 */
	public static final String IS_VERTICAL = "is_vertical";
	public static final String PAPER_HEIGHT = "paper_height";
	public static final String PAPER_WIDTH = "paper_width";

	/**
	 * Draw mode codes run from 0 for freehand to 4 for arrow.
	 */
	public final static int DrawArrowMode = 4;
	public final static int DrawTriangleMode = 3;
	public final static int DrawRectMode = 2;
	public final static int LaserPenMode = 1;
	public final static int FreehandMode = 0;
}
