/*
 * Mark model for values 1 to 6, with 0 meaning no mark. Typed characters are mapped to a value and
 * handed to a SetMarkValueCommand with the field's command manager. The text shown is the digit,
 * or "---" when there is no mark.
 */
package document.marks;

import java.awt.event.KeyEvent;

import commands.changemarkfield.SetMarkValueCommand;

public class MarkModel1To6 extends AbstractMarkModel {
    
    private IntegerMark mark = new IntegerMark();
    /**
     * Each of these four arrays maps index i to mark i+1, so '4', '$', 'a' and 'A' all give 4.
     */
    private char[] digitChars = {'1', '2', '3', '4', '5', '6'};
    private char[] upperCaseDigitChars = {'!', '"', '§', '$', '%', '&'};
    private char[] alphabeticChars = {'s', 'g', 'b', 'a', 'm', 'u'};
    private char[] upperCaseAlphabeticChars = {'S', 'G', 'B', 'A', 'M', 'U'};

    public MarkModel1To6(MyMarkField markfield) {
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
      // Value 0 shows "---"; value 5 shows digitChars[4], the character '5'.
      if (mark.getIntValue() >= 1) {
        return "" + digitChars[mark.getIntValue()-1];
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
      // -1 marks an unrecognised character; the four key sets do not overlap, so at most one loop
      // finds a match.
      int newMark = -1;
      for (int i=0; i<digitChars.length; i++) {
        if (c == digitChars[i]) {
          newMark = i+1;
          break;
        }
      }
      for (int i=0; i<upperCaseDigitChars.length; i++) {
        if (c == upperCaseDigitChars[i]) {
          newMark = i+1;
          break;
        }
      }
           

      for (int i=0; i<alphabeticChars.length; i++) {
        if (c == alphabeticChars[i]) {
          newMark = i+1;
          break;
        }
      }
     
      for (int i=0; i<upperCaseAlphabeticChars.length; i++) {
        if (c == upperCaseAlphabeticChars[i]) {
          newMark = i+1;
          break;
        }
      }      
      
      // Backspace and delete are compared by char code, since the KeyEvent constants for these
      // keys equal the matching control characters; these keys and '-' clear the mark to 0.
      int code = c;
      if ((code == KeyEvent.VK_BACK_SPACE) || (code == KeyEvent.VK_DELETE) || (c == '-')) {
        newMark = 0; 
      } 
      if (newMark != -1) {
        // The method does not change mark itself; the new value goes only into the command, and
        // true tells the caller the key was used.
        new SetMarkValueCommand(new Integer(newMark), this, markfield.getCommandManager());
        return true;
      } else {
        return false;
      }
    }
    
    @Override
    public String getTypeString() {
      return "1 ... 6";
    }

    @Override
    public AbstractMarkModel getCopy(MyMarkField markfield) {
      MarkModel1To6 model =  new MarkModel1To6(markfield);
      // A fresh IntegerMark keeps the copy from sharing its mark object with this model.
      model.mark = new IntegerMark();
      model.mark.setIntValue(this.mark.getIntValue());
      return model;
    }

    @Override
    public String getXMLName() {
      return "1-6";
    }
    @Override
    public void setMarkFromString(String markAsString) {
      // Non-numeric text makes parseInt throw NumberFormatException; numbers outside 0 to 6 are
      // ignored and the old value stays.
      int z = Integer.parseInt(markAsString);
      if ((z >= 0) && (z <= 6)) {
        mark.setIntValue(z);
      } 
    }
    @Override
    public MarkRange getType() {
      return MarkRange.mr1to6;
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

  }
