/*
 * Mark model for the German grade words sehr gut to ungenügend, stored as 1 to 6 with 0 meaning no
 * mark. It accepts the same keys as the 1 to 6 model and passes the chosen value to a
 * SetMarkValueCommand, but shows the grade word instead of a digit.
 */
package document.marks;

import java.awt.event.KeyEvent;

import commands.changemarkfield.SetMarkValueCommand;

public class MarkModelSehrgutToUngenuegend extends AbstractMarkModel {
    
    private IntegerMark mark = new IntegerMark();
    /**
     * Index i in each key array maps to mark i+1; the letters are the initials of the grade words,
     * so 'b' or 'B' gives 3.
     */
    private char[] numberChars = {'1', '2', '3', '4', '5', '6'};
    private char[] upperCaseDigitChars = {'!', '"', '§', '$', '%', '&'};
    private char[] alphabeticChars = {'s', 'g', 'b', 'a', 'm', 'u'};
    private char[] upperCaseAlphabeticChars = {'S', 'G', 'B', 'A', 'M', 'U'};
    /**
     * Indexed directly by the mark value, so entry 0 is the no-mark text and entry 4 is
     * "ausreichend".
     */
    private String[] strings = new String[] {"---", "sehr gut", "gut", "befriedigend", "ausreichend", "mangelhaft", "ungenügend"};

    public MarkModelSehrgutToUngenuegend(MyMarkField markField) {
      super(markField);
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
      if (mark != null) {
        // The value must lie in 0 to 6 to index strings; mark 2 yields "gut".
        return strings[mark.getIntValue()];
      } else {
        return strings[0];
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
      // -1 means no key matched; the key sets do not overlap, so at most one loop assigns a value.
      int newMark = -1;
      for (int i=0; i<numberChars.length; i++) {
        if (c == numberChars[i]) {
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
      
      int code = c;
      if ((code == KeyEvent.VK_BACK_SPACE) || (code == KeyEvent.VK_DELETE) || (c == '-')) {
        newMark = 0; 
      } 
      if (newMark != -1) {
        // The mark is not changed here; the value goes into the command created with the field's
        // command manager, and true reports the key as handled.
        new SetMarkValueCommand(new Integer(newMark), this, markfield.getCommandManager());
        return true;
      } else {
        return false;
      }
    }
    
    @Override
    public String getTypeString() {
      return "sehr gut ... ungenügend";
    }

    @Override
    public AbstractMarkModel getCopy(MyMarkField markfield) {
      MarkModelSehrgutToUngenuegend model =  new MarkModelSehrgutToUngenuegend(markfield);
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
      return "sehrgut-ungenuegend";
    }
    @Override
    public void setMarkFromString(String markAsString) {
      int z = Integer.parseInt(markAsString);
      // Accepts 0 to 6, the indices of strings; other numbers are ignored and non-numeric text
      // throws NumberFormatException.
      if ((z >= 0) && (z <= 6)) {
        mark.setIntValue(z);
      } 
    }
    @Override
    public MarkRange getType() {
      // Shares the 1 to 6 range because the stored values are the same.
      return MarkRange.mr1to6; // use standard mark range
    }

  }
