/*
 * Converts an archive into a file at a new path in four steps. It checks that a required setting
 * is present, then copies the zip while leaving out some entries. Next it runs an external command
 * on that copy, and finally it moves the copy or hands it to a tool. convertArchive runs these
 * steps in that order and passes one temp file's path from step to step. Several branches depend
 * on whether RecorderSetup.state is zero, and runRecorderCommand can increment that field. Each
 * external process runs with stderr merged into stdout, and its output is read before waitFor is
 * called.
 */
package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.eclipse.d.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.Platform;

public class ArchiveUtils {
	
	/**
	 * Lookup table filled once by the static initializer below; methods refer to entries only by
	 * fixed index, so reordering the array changes every caller.
	 */
	private static final String[] strings;
	static {
		String[] string = new String[36];
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", ""
		};
		// Each entry is decoded with a repeating five-value XOR key.
		for (int i = 0; i < encoded.length; i++) {
			char[] arrayOfChar = encoded[i].toCharArray();
			int k = 0;
			while (k < arrayOfChar.length) {
				char c;
				// The key position repeats every five characters, so character k uses the value
				// for k % 5; for example, k = 7 takes the case 2 value.
				switch (k % 5) {
					case 0:
						c = 63;
						break;
					case 1:
						c = 37;
						break;
					case 2:
						c = 81;
						break;
					case 3:
						c = 100;
						break;
					default:
						c = 90;
						break;
				}
				arrayOfChar[k] = (char) (arrayOfChar[k] ^ c);
				k++;
			}
			// Slot i of the result always matches slot i of the source array, which keeps the
			// index-based lookups stable.
			string[i] = new String(arrayOfChar).intern();
		}
		strings = string;
	}

  /**
   * Succeeds by not throwing. While state is 0, the system property must be non-null, and then the
   * preference is the value that must also be non-null. In any other state, only the property is
   * checked.
   */
  public static void verifyInstallPath()
  {
    String property = System.getProperty(strings[3]);
    String preference = Platform.getPreferencesService().getString(strings[4], strings[2], null, null);
    String value = property;
    if (RecorderSetup.state == 0) {
      if (value == null) {
        throw new RuntimeException(strings[1]);
      }
      value = preference;
    }
    if (value == null) {
      throw new RuntimeException(strings[5]);
    }
  }


  public static void moveFileWithTool(String fileToMove, String outputFile)
    throws Exception
  {
    int state = RecorderSetup.state;
    // When the tool path does not exist, the source is moved over outputFile only if state is 0
    // and the source exists; otherwise the method returns and leaves the source in place.
    if (!new File(RecorderSetup.sdkToolsPath).exists()) {
      // Without the tool the file is simply moved.
      File file = new File(fileToMove);
      if (state != 0 || !file.exists()) {
        return;
      }
      Files.move(file.toPath(), Paths.get(outputFile), StandardCopyOption.REPLACE_EXISTING);
      return;
    }

    String[] command = new String[5];
    command[0] = RecorderSetup.sdkToolsPath;
    command[1] = strings[0];
    command[2] = "";
    command[3] = fileToMove;
    command[4] = outputFile;
    ProcessBuilder builder = new ProcessBuilder(command);
    builder.redirectErrorStream(true);

    Process process = builder.start();
    InputStream errors = process.getErrorStream();
    InputStream output = process.getInputStream();
    // This loop prints only bytes already available, so it never blocks; the next loop reads the
    // merged output to end of stream, which keeps the child from stalling on a full pipe.
    while (errors.available() > 0) {
      System.out.print((char)errors.read());
    }
    int c;
    while ((c = output.read()) != -1) {
      System.out.print((char)c);
    }
    process.waitFor();
  }

  /**
   * If the file at Settings.filePath is missing, it is first produced by startSetupProcess, but
   * only when findToolRoot returns a non-empty path; that same path is then passed as the
   * command's seventh argument.
   */
  public static void runRecorderCommand(String absolutePath)
    throws Exception
  {
    int state = RecorderSetup.state;
    File keystore = new File(Settings.filePath);
    if (!keystore.exists())
    {
      RecorderState.logger.log(strings[12]);
      if (!RecorderSetup.findToolRoot().equals(""))
      {
        startSetupProcess(Settings.filePath);
      }
    }

    String[] convertArray = new String[13];
    convertArray[0] = RecorderSetup.sdkRootPath;
    convertArray[1] = strings[15];
    convertArray[2] = strings[18];
    convertArray[3] = strings[17];
    convertArray[4] = strings[16];
    convertArray[5] = strings[11];
    convertArray[6] = Settings.filePath;
    convertArray[7] = strings[8];
    convertArray[8] = strings[13];
    convertArray[9] = strings[9];
    convertArray[10] = strings[10];
    convertArray[11] = absolutePath;
    convertArray[12] = strings[14];

    ProcessBuilder builder = new ProcessBuilder(convertArray);
    builder.redirectErrorStream(true);
    Process process = builder.start();
    InputStream errors = process.getErrorStream();
    InputStream output = process.getInputStream();
    while (errors.available() > 0) {
      System.out.print((char)errors.read());
    }
    int c;
    while ((c = output.read()) != -1) {
      System.out.print((char)c);
    }
    process.waitFor();
    // state was read on entry, so the value stored is that entry value plus one, replacing any
    // change made to the field meanwhile.
    if (RecorderState.flag) {
      state++;
      RecorderSetup.state = state;
    }
  }

  /**
   * outputCheck is passed as the tool's tenth argument; every other argument after the tool path
   * is fixed.
   */
  private static void startSetupProcess(String outputCheck)
    throws IOException, InterruptedException
  {
    String foundToolRoot = RecorderSetup.findToolRoot();

    Process process = new ProcessBuilder
    		(foundToolRoot 
    				, strings[23]
    						, strings[31]
    								, strings[24]
    										, strings[19]
    												, strings[20]
    														, strings[26]
    																, strings[28]
    																		, strings[27]
    																				, outputCheck
    																						, strings[21]
    																								, strings[30]
    																										, strings[33]
    																												, strings[32]
    																														, strings[25]
    																																, strings[29]
    																																		, strings[22]).redirectErrorStream(true).start();
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    // Drain the output until the process closes it, then wait for its end.
    while (reader.readLine() != null) {
    }
    process.waitFor();
  }

  /**
   * Each entry whose name contains strings[34] is skipped; every other entry is rewritten under a
   * new ZipEntry that carries only its name.
   */
  public static void filterZipEntries(String tempFile, String outputCheck)
    throws Exception
  {
    // Try-with-resources closes both streams even if copying throws, and closing zipOut finishes
    // the output zip.
    try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(tempFile));
        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(outputCheck))) {
      ZipEntry entry;
      while ((entry = zipIn.getNextEntry()) != null) {
        if (entry.getName().contains(strings[34])) {
          continue;
        }
        zipOut.putNextEntry(new ZipEntry(entry.getName()));

        ByteBuffer buffer = ByteBuffer.allocate(500000);
        byte[] chunk = new byte[2048];
        int n;
        while ((n = zipIn.read(chunk, 0, chunk.length)) != -1) {
          zipOut.write(chunk, 0, n);
          if (entry.getName().endsWith(strings[35])) {
            if (buffer.remaining() < n) {
              // When the buffer is short, its capacity becomes twice the old one plus n; for
              // example, a full 500000 buffer and n = 2048 give 1002048, and the old contents are
              // copied first.
              buffer = ByteBuffer.allocate(2 * buffer.capacity() + n).put(buffer.flip());
            }
            buffer.put(chunk, 0, n);
          }
        }
        zipOut.flush();
        zipOut.closeEntry();
      }
    }
  }

  public static void convertArchive(String filePath, String fileName)
    throws Exception
  {
    // The check runs before the temp file is created, so a failed check leaves nothing behind; the
    // temp file is then overwritten by the filtered copy, processed, and finally moved or handed
    // to the tool as fileName.
    verifyInstallPath();
    File tempFile = File.createTempFile(strings[6], strings[7]);
    filterZipEntries(filePath, tempFile.getAbsolutePath());
    runRecorderCommand(tempFile.getAbsolutePath());
    moveFileWithTool(tempFile.getAbsolutePath(), fileName);
  }

}
