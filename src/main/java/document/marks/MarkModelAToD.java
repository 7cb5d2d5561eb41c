/*
 * Mark model for grades A to D, stored as 1 to 4 with 0 meaning no mark. Key handling and value
 * storage follow the same command-based path as the 1 to 6 model.
 */
package document.marks;

import java.awt.event.KeyEvent;

import commands.changemarkfield.SetMarkValueCommand;

public class MarkModelAToD extends AbstractMarkModel {
  
  private IntegerMark mark = new IntegerMark();
  private char[] chars1 = {'A', 'B', 'C', 'D'};
  private char[] chars2 = {'1', '2', '3', '4'};

  public MarkModelAToD(MyMarkField markfield) {
    super(markfield);
  }
  @Override
  public int getCursorPosition() {
    return 0;
  }
  @Override
  public int getInteger() {
    return mark.getIntValue();
  }
  @Override
  public String getText() {
    // Value 0 shows "---"; value 2 shows chars1[1], which is 'B'.
    if (mark.getIntValue() >= 1) {
      return "" + chars1[mark.getIntValue()-1];
    } else {
      return "---";
    }
  }

  @Override
  public boolean hasCursor() {
    return false;
  }

  @Override
  public void resetInputState() {
    
  }

  @Override
  public boolean typeCharacter(char c) {
    int newMark = -1;
    for (int i=0; i<chars1.length; i++) {
      // Letters match case-insensitively and digits 1 to 4 give the same value, so 'c', 'C' and
      // '3' all yield 3.
      if ((Character.toUpperCase(c) == chars1[i]) || (c == chars2[i]))  {
        newMark = i+1;
        break;
      }
    }
         
    int code = c;
    // Backspace, delete and '-' clear the mark to 0.
    if ((code == KeyEvent.VK_BACK_SPACE) || (code == KeyEvent.VK_DELETE) || (c == '-')) {
      newMark = 0; 
    } 
    if (newMark != -1) {
      new SetMarkValueCommand(new Integer(newMark), this, markfield.getCommandManager());
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getTypeString() {
    return "A ... D";
  }

  @Override
  public AbstractMarkModel getCopy(MyMarkField markfield) {
    MarkModelAToD model =  new MarkModelAToD(markfield);
    // A separate IntegerMark, so the copy and this model do not share a mark object.
    model.mark = new IntegerMark();
    model.mark.setIntValue(this.mark.getIntValue());
    return model;
  }

  @Override
  public Mark getMarkObject() {
    return mark;
  }
  @Override
  public Object getMarkValue() {
    return mark.getValue();
  }

  @Override
  public void setMarkObject(Mark mark) {
    this.mark = (IntegerMark) mark;
  }

  @Override
  public void setMarkValue(Object value) {
    this.mark.setValue(value);
  }
  @Override
  public String getXMLName() {
    return "A-D";
  }
  @Override
  public void setMarkFromString(String markAsString) {
    int z = Integer.parseInt(markAsString);
    // The upper bound follows chars1.length, here 4; other numbers leave the mark unchanged, and
    // non-numeric text throws NumberFormatException.
    if ((z >= 0) && (z <= chars1.length)) {
      mark.setIntValue(z);
    } 
  }
  @Override
  public MarkRange getType() {
    return MarkRange.mrAtoD;
  }

    
}
