/*
 * Declares the merge step: stopAndMerge takes a path, an output path and a sync flag and returns
 * the resulting file path as a String.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.merge;

public interface ABCIVideoFile {
	 String stopAndMerge(String path, String finalPath, boolean sync);
}
