/*
 * Recursive file-system searches that append absolute paths to a list the caller supplies.
 * collectMatchingFiles walks depth-first and stops scanning a directory once a file in it matches,
 * but parent directories keep scanning, so several matches can be added. findNthDirectory counts
 * directories depth-first in the static fileCount and found fields, which nothing here resets, so
 * callers must reset them between searches.
 */
package com.robotium.recorder.eclipse.license;

import java.io.File;
import java.util.List;

public class FileSearch {

	public static int fileCount = 0;

	public static boolean found = false;

	public static void searchByName(List<String> result, String dir, String fileName) {
		collectMatchingFiles(result, new File(dir), fileName);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	public static void collectMatchingFiles(List<String> result, File directory, String query) {
		File[] candidates = directory.listFiles();
		// listFiles returns null for a path that is not a directory or cannot be read, and that
		// ends this branch quietly.
		if (candidates == null)
			return;
		for (File candidate : candidates) {
			if (candidate.isDirectory()) {
				collectMatchingFiles(result, candidate, query);
			} else if (candidate.getName().equals(query)) {
				result.add(candidate.getAbsolutePath());
				return;
			}
		}
	}

	public static void findNthDirectory(List<String> result, String dir, int n) {
		File[] candidates = new File(dir).listFiles();
		if (candidates == null)
			return;
		for (File candidate : candidates) {
			if (candidate.isDirectory()) {
				fileCount++;
				// Example: with n = 3 and a chain A, B, C, the directory A counts 1, its child B
				// counts 2, and B's child C counts 3, so C is added and every level returns.
				if (fileCount == n) {
					result.add(candidate.getAbsolutePath());
					found = true;
				}
				if (found)
					return;
				findNthDirectory(result, candidate.getAbsolutePath(), n);
			}
			if (found)
				return;
		}
	}
}
