/*
 * Turns a list of file path strings into File objects, keeping only paths that exist on disk, in
 * their original order. A null list gives an empty list.
 */
package com.ralvonia.diabete.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UriToFilesUtils {
    public static List<File> buildFiles(List<String>uriStrs){
        List<File>imgs = new ArrayList<>();
        if(uriStrs != null) {
            for (String uri : uriStrs) {
                File imgFile = new File(uri);
                // Paths that do not exist are dropped, so the result may be shorter than the
                // input.
                if(imgFile != null && imgFile.exists())
                    imgs.add(imgFile);
            }
        }
        return imgs;
    }
}
