package com.robotium.recorder.eclipse.license;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * Checks the files and folders of a project to decide whether it qualifies.
 */
public class ProjectChecks {
	
	
	private final static String[] strings;

	static {
		String[] encoded = new String[] {
			";nsVTK\b\n\"]\u000b",
			"_*\u000f\u000f\u0002",
			"\u001b&@w#\u000e",
			"\u001a\b0"
			};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// XORs each character with a key that repeats every five characters
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 98;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public static boolean isRobotiumProject(IProject project) {
			boolean resultado = hasConfigFile(project);
			
			if (!resultado)
				return false;
			
			IFolder fileFolder = project.getFolder(strings[1]);
			resultado = hasFileInFolder(project, fileFolder, strings[2]);
			
			if (resultado)
				return false;
			
			resultado = fileFolder.exists();
			
			if (resultado) {
				IResource members[] = null;
				
				try {
					members = fileFolder.members();
				} catch (Exception e) {
					// members stays null and the folder counts as having no match
				}
				
				if (members == null) {
					resultado = true;
					return resultado;
				}
				
				for (IResource res : members) {
					if (res.getName().contains(strings[0])) {
						resultado = false;
						break;							
					}
				}
				
			} else {
				resultado = true;
			}
			
			return resultado;
	}
	
	private static boolean hasConfigFile(IProject project) {
		IFile configFile = project.getFile(strings[3]);
		if (configFile.exists()) {
			return true;
		}
		
		return false;
	}
	
	private static boolean hasFileInFolder(IProject project, IFolder folder, String fileName) {
		if (!folder.exists()) {
			return false;
		}
		
		IFile file = folder.getFile(fileName);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	
}
