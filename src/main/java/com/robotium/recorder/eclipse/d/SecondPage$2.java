/*
 * Handles the page's main button in two phases. When the start button's text equals MESSAGES[4],
 * it exports the recorded steps as a JUnit test; any other text launches that test. Nothing
 * happens while SecondPage.cancelled is true or the start button is disabled. Export asks for a
 * name and a confirmation through RecorderSetup, converts via ProjectBuilder for StartPage's
 * project, and stores the export path as the page's last message, which the launch phase later
 * appends to its description.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.export.ProjectBuilder;
import com.robotium.recorder.eclipse.export.ExportController;
import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SecondPage$2 implements SelectionListener {
	final SecondPage page;

	SecondPage$2(SecondPage page) {
		this.page = page;
	}

public void widgetSelected(SelectionEvent e) {
	if (SecondPage.cancelled)return;
	// A disabled start button blocks both phases even though this handler still fires.
	if (SecondPage.getStartButton().isEnabled())
	{
boolean finishCondition=false;
if (SecondPage.getStartButton().getText().equals(MESSAGES[4]))
{
		RecorderState.logger.log(MESSAGES[3]);
int signalsNumber=SecondPage.getTable().getItemCount();
// With an empty table there is nothing to export, so only the final updateButtons runs.
if (signalsNumber>0)
{
	finishCondition=RecorderSetup.promptName();
	// Declining the name marks the page as not finished and refreshes the wizard before returning.
	if (!finishCondition){
		page.setFinished(false);
		page.getWizard().getContainer().updateButtons();
		return;
	} else {
	finishCondition=RecorderSetup.confirmExport();
	// Declining the confirmation returns before updateButtons, leaving the finished state and the
	// buttons as they were.
	if (!finishCondition)return;
	ProjectBuilder builder = new ProjectBuilder();
	SecondPage.setConvertedTest(builder.convertToJUnit(page.getShell(), StartPage.getProject()));
	SecondPage.setLastMessage(page, ExportController.getExportPath());
	// An empty export path leaves the description and button text unchanged. Otherwise the button
	// text becomes MESSAGES[2], which has a different length from MESSAGES[4], so the next click
	// takes the launch phase.
	if (!SecondPage.getLastMessage(page).equals(""))
	{RecorderState.logger.log(MESSAGES[6]);
    page.setDescription(MESSAGES[0]+SecondPage.getLastMessage(page));
    SecondPage.getStartButton().setText(MESSAGES[2]);
	}
	// This is set even when the export path is empty.
	page.setFinished(true);
	}	
	}
}else 
	{
	RecorderState.logger.log(MESSAGES[5]);
	// Launch phase: runs the converted test, then shows MESSAGES[1] followed by the stored export
	// path.
	SecondPage.launchJUnit();
	page.setDescription(MESSAGES[1]+SecondPage.getLastMessage(page));
	}
	}
// Refreshes the wizard's Next and Finish buttons after every path that did not return early.
page.getWizard().getContainer().updateButtons();	
	}

public void widgetDefaultSelected(SelectionEvent e) {
}
private static final String[] MESSAGES = extractMessages();
private static String[] extractMessages() {
String[] sb = new String[7];
sb[0] = decryptA("f_v{ @");
sb[1] = decryptB("&5wcL=~6\"sl");
sb[2] = decryptC("!?");
sb[3] = decryptD("(. 3fGb{ ");
sb[4] = decryptE("!6:E)=!6|");
sb[5] = decryptF("(!'3[:-xCO@ +V");
sb[6] = decryptG("(. 3_(+f={G`e4!1K");  
return sb;
}
/**
 * XORs each character with a five-step cycling key of 'f', 31, 's', 21, '<' (the sixth character
 * reuses 'f'), then interns the result.
 */
private static String decryptA(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
/**
 * decryptB through decryptG repeat decryptA's key and steps exactly.
 */
private static String decryptB(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
private static String decryptC(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
private static String decryptD(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
private static String decryptE(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
private static String decryptF(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
private static String decryptG(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^='f'; break;
			case 1:  data2[l]^=31; break;
			case 2:  data2[l]^='s'; break;
			case 3:  data2[l]^=21; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
}
