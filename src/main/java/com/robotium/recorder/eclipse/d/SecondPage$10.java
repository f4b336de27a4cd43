/*
 * When its widget is selected, inserts a new checkable row into SecondPage's table just below the
 * selected row, then updates SecondPage's run and start buttons. The screenshot step receives the
 * same insert position, and the counter in SecondPage$TimerComments is stepped once per insert.
 * Row labels and log text come from MESSAGES, which is built once at class load by four identical
 * XOR routines.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.eclipse.license.RecorderSetup;
import com.robotium.recorder.eclipse.license.RecorderState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

class SecondPage$10 implements SelectionListener {
	final SecondPage page;

	SecondPage$10(SecondPage page) {
		this.page = page;
	}

public void widgetSelected(SelectionEvent e) {
RecorderState.logger.log(MESSAGES[3]);
// The new row goes after the selection: selected index 2 gives 3. With no selection,
// getSelectionIndex returns -1, so the row goes to index 0.
int index=SecondPage.getTable().getSelectionIndex()+1;
SecondPage$TimerComments.increment();
RecorderSetup.writeScreenshot(index);
TableItem item=new TableItem(SecondPage.getTable(),SWT.CHECK, index);
item.setText(MESSAGES[1]);
SecondPage.getTable().showItem(item);
// While cancelled, only the run button is re-enabled. Otherwise the start button is reset and
// enabled only when the run button shows MESSAGES[2].
if (SecondPage.cancelled)
{
	SecondPage.runTestsButton.setEnabled(true);
}
else if (SecondPage.runTestsButton.getText().equals(MESSAGES[2]))
{	
	SecondPage.getStartButton().setText(MESSAGES[0]);
	SecondPage.getStartButton().setEnabled(true);
}
}
public void widgetDefaultSelected(SelectionEvent e) {
}
private static final String[] MESSAGES = extractMessages();
private static String[] extractMessages() {
String[] sb = new String[4];
sb[0] = decryptA("v9@@;");
sb[1] = decryptB("*>0!");
sb[2] = decryptC("!?");
sb[3] = decryptD("( :r");  
return sb;
}
/**
 * XORs each character with a key that cycles every five positions (' ', ':', 'w', 'u', '<'), so
 * the sixth character uses ' ' again. The two counters i and l always match, and the result is
 * interned.
 */
private static String decryptA(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^=' '; break;
			case 1:  data2[l]^=':'; break;
			case 2:  data2[l]^='w'; break;
			case 3:  data2[l]^='u'; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
/**
 * Uses the same key and steps as decryptA.
 */
private static String decryptB(String data) {
StringBuilder result=new StringBuilder();
String dec = data;
char[] data2 = dec.toCharArray();
int keySize = data2.length;
for (int i=0,l=0; l < keySize; i++,l++) {
		switch (i%5) {
			case 0:  data2[l]^=' '; break;
			case 1:  data2[l]^=':'; break;
			case 2:  data2[l]^='w'; break;
			case 3:  data2[l]^='u'; break;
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
			case 0:  data2[l]^=' '; break;
			case 1:  data2[l]^=':'; break;
			case 2:  data2[l]^='w'; break;
			case 3:  data2[l]^='u'; break;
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
			case 0:  data2[l]^=' '; break;
			case 1:  data2[l]^=':'; break;
			case 2:  data2[l]^='w'; break;
			case 3:  data2[l]^='u'; break;
			default:  data2[l]^='<';
		}
	}
result.append(new String(data2));
return result.toString().intern();
}
}
