/*
 * Replaces ARouter's package scan with a scan of the test class path. Every class file directly in
 * the package is returned by its fully qualified name, whether it sits in a jar or in a directory.
 * Results from all class path roots go into one set, so a class found twice appears once.
 */
package com.ralvonia.diabete.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part for ARouter: on Robolectric there are no dex files to scan, so the route classes of a
 * package are listed from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only direct members of the package. With path a/b, entry a/b/C.class
                    // passes, while a/b/c/D.class fails because a slash follows the package
                    // prefix. Cutting six characters drops the .class suffix.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                String[] files = new File(url.toURI()).list();
                // list returns null when the URL is not a directory, and then nothing is added.
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        names.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
