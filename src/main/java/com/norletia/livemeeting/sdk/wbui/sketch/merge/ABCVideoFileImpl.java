/*
 * Joins the MP4 segments left in a temporary video directory, plus an optional existing video,
 * into one output file. stopAndMerge drives the work. The inner InitFile finds and numerically
 * sorts the segment files and clears the old list file and output. buildConcatList picks the
 * non-empty .mp4 segments and builds list text, which writeListFile stores as video.txt in the
 * same directory, and mergeMp4Files concatenates the audio and video tracks with mp4parser. A lone
 * input is copied rather than merged, and failures are logged and reported as null or false.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.merge;

import android.app.Activity;
import android.content.Context;

import com.norletia.util.ABCFileSizeUtil;
import com.norletia.util.ABCFileUtils;
import com.norletia.util.ABCVideoSaveFileUtil;
import com.coremedia.iso.boxes.Container;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ABCVideoFileImpl implements ABCIVideoFile {

	/**
	 * Only used to locate the temporary segment directory in InitFile.invoke.
	 */
	private Context context = null;

	/**
	 * TEMP_VIDEO_DIR names the segment directory passed to the save-directory helper;
	 * VIDEO_LIST_FILE is appended straight to that directory string, with no separator added.
	 */
	private static final String TEMP_VIDEO_DIR = "tempVideo";
	private static final String MERGE_DIR = "merge";
	private static final String VIDEO_LIST_FILE = "video.txt";
	private static final String MERGE_FILE_NAME = "merge.mp4";

	public ABCVideoFileImpl(Activity context) {
		super();
		this.context = context;
	}

	public interface OnVideoFileMergeListener {
		void onVideoFileMergeComplete(boolean hasDoodle, String resultVideoPath);

		void onVideoFileMergeFailed(boolean hasDoodle);
	}

	/**
	 * Sorts in place by the integer before the last dot, so "2.mp4" comes before "10.mp4". A plain
	 * string sort would put "10" first. Names that do not parse as integers come after numbered
	 * names and are ordered by name. A name without a dot is taken whole.
	 */
	private File[] sortFilesByNumber(File[] tempFiles) {
		Arrays.sort(tempFiles, new Comparator<File>() {
			public int compare(File first, File second) {

				String fullName0 = first.getName();
				int pos0 = fullName0.lastIndexOf(".");
				String name0 = pos0 < 0 ? fullName0 : fullName0.substring(0, pos0);// 文件名

				String fullName1 = second.getName();
				int pos1 = fullName1.lastIndexOf(".");
				String name1 = pos1 < 0 ? fullName1 : fullName1.substring(0, pos1);// 文件名

				int int0 = 0;
				int int1 = 0;
				boolean num0 = true;
				boolean num1 = true;
				try {
					int0 = Integer.parseInt(name0);
				} catch (Exception e) {
					num0 = false;
				}
				try {
					int1 = Integer.parseInt(name1);
				} catch (Exception e) {
					num1 = false;
				}
				// Example: "3.mp4" against "a.mp4" returns -1, so the numbered file sorts first; a
				// name like "99999999999" overflows int, fails to parse and counts as non-numeric.
				if (num0 != num1)
					return num0 ? -1 : 1;
				if (!num0)
					return fullName0.compareTo(fullName1);

				if (int0 > int1)
					return 1;
				// Names such as "01" and "1" parse to the same value and compare equal;
				// Arrays.sort on objects is stable, so such files keep the order listFiles gave
				// them.
				return int0 < int1 ? -1 : 0;
			}
		});
		return tempFiles;
	}

	@Override
	public String stopAndMerge(String path, String outputPath, boolean sync) {
		// When segments exist, invoke has already deleted the old list file and the previous
		// output by the time it returns.
		InitFile init = new InitFile(outputPath).invoke();
		// With no segments the given path is handed back unchanged, nothing is copied or merged,
		// and the file at outputPath is left as it was.
		if (init.hasNoFiles()) {
			return path;
		}

		List<String> mp4fileNames = init.getMp4fileNames();
		File[] mp4files = init.getMp4files();
		String path1 = init.getPath();

		// An existing file at path goes into the list before any segment, so it becomes the start
		// of the merged video; a missing path is skipped.
		String videoListFile = ABCFileUtils.isExist(path) ? path : "";
		if (!videoListFile.equals("")) {
			mp4fileNames.add(videoListFile);
		}
		// Appends the usable segments after it in numeric order, e.g. [path, /d/1.mp4, /d/2.mp4,
		// /d/10.mp4].
		String fileString = buildConcatList(mp4files, mp4fileNames);
		// writeListFile returns true on failure, so a list file that cannot be written aborts the
		// whole call with null.
		if (writeListFile(path1, fileString)) {
			return null;
		}
		if (mp4fileNames.size() == 0)
			return null;
		// A single input is copied byte for byte to outputPath instead of being rebuilt by
		// mp4parser.
		if (mp4fileNames.size() == 1) {
			try {
				ABCFileUtils.copyFile(new File(mp4fileNames.get(0)),
						new File(outputPath));
				return outputPath;
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		// Two or more inputs are concatenated, and the output path is returned only when
		// mergeMp4Files reports success.
		return mergeMp4Files(mp4fileNames, outputPath) ? outputPath : null;
	}

	private String buildConcatList(File[] mp4files, List<String> mp4fileNames1) {
		String fileString = "";
		for (int i = 0; i < mp4files.length; i++) {
			String name = mp4files[i].getName();
			// Every listed file, whatever its extension, gets a "file <absolute path>," entry in
			// the list text; only files ending in mp4 can reach the merge list.
			fileString += "file " + mp4files[i].getAbsolutePath() + ",";

			// With no dot, lastIndexOf gives -1 and the whole name is taken as the extension, so
			// such a file never matches mp4.
			String ext = name.substring(name.lastIndexOf(".") + 1);
			if (ext.equals("mp4")) {
				String path = mp4files[i].getAbsolutePath();
				double size = ABCFileSizeUtil.getFileOrFilesSize(path, 2);
				// Zero-size .mp4 segments are deleted from disk and left out of the merge.
				if (size > 0) {
					mp4fileNames1.add(path);
				} else
					ABCFileUtils.delete(path);
			}

		}
		return fileString;
	}

	/**
	 * Writes the list file; returns true when writing failed.
	 */
	private boolean writeListFile(String path, String fileString) {
		FileWriter fw = null;
		try {
			// create list file
			ABCFileUtils.delete(path);
			fw = new FileWriter(path);
			// Splitting "file /d/1.mp4,file /d/2.mp4," gives two entries, because String.split
			// drops the trailing empty piece; each entry is written with a CRLF ending.
			String[] infos = fileString.split(",");
			for (String info : infos) {
				fw.write(info);
				fw.write(LINE_SEPARATOR);

			}
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			return true;
		} finally {
			// Errors while flushing or closing are only logged, and the method still reports
			// success.
			if (fw != null) {
				try {
					fw.flush();
					fw.close();
				} catch (IOException e1) {
					ThrowableExtension.printStackTrace(e1);
				}
			}
		}
		return false;
	}

	private static final String LINE_SEPARATOR = "\r\n";

	public static boolean mergeMp4Files(List<String> mp4fileNames2, String finalPabAndName) {
		boolean res = false;
		// Every input must exist and parse before any output is written; the first missing or
		// unreadable file ends the merge with false.
		Movie[] inMovies = new Movie[mp4fileNames2.size()];

		int index = 0;
		for (String mp4file : mp4fileNames2) {
			if (!ABCFileUtils.isExist(mp4file)) {
				return false;
			}
			try {
				inMovies[index] = MovieCreator.build(mp4file);
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
				return false;
			} catch (NullPointerException e) {
				ThrowableExtension.printStackTrace(e);
				return false;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				return false;
			}
			index++;
		}
		List<Track> videoTracks = new LinkedList<Track>();
		List<Track> audioTracks = new LinkedList<Track>();

		// Tracks are grouped by handler type, "soun" for audio and "vide" for video; tracks with
		// any other handler are left out of the result.
		for (Movie m : inMovies) {
			for (Track t : m.getTracks()) {
				if (t.getHandler().equals("soun")) {
					audioTracks.add(t);
				}
				if (t.getHandler().equals("vide")) {
					videoTracks.add(t);
				}
			}
		}

		Movie result = new Movie();
		try {
			// AppendTrack joins the tracks end to end in list order, so the result plays the
			// inputs one after another; an IOException here fails the merge.
			if (!audioTracks.isEmpty()) {
				result.addTrack(new AppendTrack(audioTracks
						.toArray(new Track[audioTracks.size()])));
			}
			if (!videoTracks.isEmpty()) {
				result.addTrack(new AppendTrack(videoTracks
						.toArray(new Track[videoTracks.size()])));
			}
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		}

		Container out = new DefaultMp4Builder().build(result);
		FileChannel mp4file = null;
		RandomAccessFile ram = null;
		try {
			// "rw" mode opens an existing file without truncating it; stopAndMerge relies on
			// InitFile.invoke having deleted outputPath so that no old bytes follow the new
			// container.
			ram = new RandomAccessFile(finalPabAndName, "rw");
			if (ram != null) {
				mp4file = ram.getChannel();
				out.writeContainer(mp4file);
			}
			res = true;
		} catch (FileNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		} finally {
			if (ram != null)
				try {
					ram.close();
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);

				}
			if (mp4file != null)
				try {
					mp4file.close();
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
		}
		return res;
	}

	/**
	 * Gathers the starting state for stopAndMerge. invoke must run before the getters, which
	 * return null until then. When hasNoFiles is true, the segment list is not created and the
	 * file array is null or empty.
	 */
	private class InitFile {
		private boolean noFiles;
		private String outputPath;
		private String dirFileName;
		private File[] mp4files;
		private String path;
		private List<String> mp4fileNames;

		public InitFile(String outputPath) {
			super();
			this.outputPath = outputPath;
		}

		boolean hasNoFiles() {
			return noFiles;
		}

		public String getDirFileName() {
			return dirFileName;
		}

		public File[] getMp4files() {
			return mp4files;
		}

		public String getPath() {
			return path;
		}

		public List<String> getMp4fileNames() {
			return mp4fileNames;
		}

		public InitFile invoke() {
			dirFileName = ABCVideoSaveFileUtil.getSaveDirectory(context,
					TEMP_VIDEO_DIR, false);
			File dir = new File(dirFileName);
			// listFiles runs before the old list file is deleted, so a leftover video.txt, if
			// present, is in mp4files and gets a list entry, though its extension keeps it out of
			// the merge.
			mp4files = dir.listFiles();

			path = dirFileName + VIDEO_LIST_FILE;
			ABCFileUtils.delete(path);
			if (null == mp4files || mp4files.length == 0) {
				noFiles = true;
				return this;
			}
			// The previous output is deleted only when there are segments to merge.
			ABCFileUtils.delete(outputPath);
			mp4files = sortFilesByNumber(mp4files);
			mp4fileNames = new ArrayList<String>();
			noFiles = false;
			return this;
		}
	}
}
