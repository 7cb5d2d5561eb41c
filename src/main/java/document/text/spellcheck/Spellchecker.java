/*
 * A singleton timer task checks queued words against a Hunspell dictionary and marks each word's
 * chunk correct or incorrect. The first getInstance call schedules it on a daemon timer every 500
 * ms, starting at once. Each run drains the SpellTasks queue, then asks the active page viewport
 * on the Swing event thread to repaint the active text field. Adding a task sets blockNextCheck,
 * so the next tick only clears the flag and checking waits while text is still changing. The
 * dictionary is loaded lazily under a lock and stays null when App.jnafound() is false or loading
 * throws, and then every word counts as correct.
 */
package document.text.spellcheck;

import com.renvavo.Hunspell;

import document.text.chunks.SpellingState;

import gui.components.pageviewport.PageScrollPaneController;
import gui.components.pageviewport.PageViewPortController;
import gui.components.tabbedpane.DocumentTabbedPaneController;

import init.App;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public class Spellchecker extends TimerTask {

	private static Spellchecker instance;
	private static Timer timer;
	private SpellTasks spellTasks = new SpellTasks();
	private boolean blockNextCheck = false;
	
	Hunspell.Dictionary dictionary;
	private Boolean mutex = new Boolean(true);
	
	public void retrieveDictionary() {
		synchronized(mutex) {
			if (dictionary==null && App.jnafound()) {
				Hunspell.Dictionary temp;
				try {
					 temp = Hunspell.getInstance().getDictionary("data/hunspell/dict/de_DE_neu/de_DE_neu");
				} catch (Exception ex) {temp = null;}
				dictionary = temp;
			}			
		}
	}
	

	/**
	 * The timer thread is a daemon, so it does not keep the application alive after the other
	 * threads end.
	 */
	public static Spellchecker getInstance()  {
		if( instance==null) {
			instance=new Spellchecker();
			timer = new Timer("Spellcheck-Thread", true);
			timer.schedule(instance, 0, 500);
		}
		return instance;
	}
	

	@Override
	public void run() {		
		if (!blockNextCheck) {
			SpellTask spellTask = null;
			boolean workDone = false;
			do {
				// The queue lock is held only while taking one task, so the dictionary lookup runs
				// outside it and adding tasks is not blocked meanwhile.
				synchronized (spellTasks) {
					if (spellTasks.size()>0) {
						spellTask = spellTasks.remove(0);
						workDone = true;
					} else spellTask = null;
				}
				if (spellTask != null) {
					doSpellTask(spellTask);
				}	
			} while (spellTask!=null);
	
			// The repaint is requested only if this tick processed at least one task.
			if (workDone) {
				SwingUtilities.invokeLater(new Runnable() {
		
					@Override
					public void run() {
						PageScrollPaneController spc = DocumentTabbedPaneController.getInstance().getActivePageScrollPaneController();
				        		if (spc!=null) {
				        			PageViewPortController vpc = spc.getPageViewPortController();
				        			vpc.addJobPaintActiveTextfield(false);				        			
				        		}
					}
					
				});
				
			}
		} else blockNextCheck = false;
	}
	
	
	private void doSpellTask(SpellTask spellTask) {
		boolean isRight = false;
		
		retrieveDictionary();
		if (dictionary != null) {
					
			isRight = !dictionary.misspelled(trimWord(spellTask.getWord()));
		} else isRight = true; //if have no dictionary all words are right :)
		
		// The verdict is written under the same lock that SpellTasks.add takes.
		synchronized (spellTasks) {
			if (isRight) {spellTask.getChunk().setSpellingState(SpellingState.correct); }
			else spellTask.getChunk().setSpellingState(SpellingState.incorrect);
		}
	}

	/**
	 * hunspell does not interpret sentencemarks as part of words so we have to cut off every token ending that might otherwise have made it misspelled.
	 */
	public static String trimWord(String word) {
		// Only words longer than one character are trimmed, and at most one trailing mark and one
		// leading '(' come off: "Haus." gives "Haus", "(Haus)" first becomes "(Haus" and then
		// "Haus", "Haus?!" gives "Haus?", and "." stays ".".
		if (word.length()>1) {
			char c = word.charAt(word.length()-1);
			if (c == ',' || c == '.' || c == ';' || c == '?' || c == '!' || c == ')' || c ==  ':') {
				word = word.substring(0, word.length() - 1);
			}
			c = word.charAt(0);
			if (c == '(') {
				word = word.substring(1);
			}	
		}
		return word;
	}

	public SpellTasks getSpellTasks() {return spellTasks;}

	@SuppressWarnings("unused")
	private boolean checkSpellDummy(String text) {
		boolean isRight = true;
		if (text.length()>0) {
			switch (text.charAt(0)) {
				case 'a' : isRight = false; break;
				case 'e' : isRight = false; break;
			}
		}		
		return isRight;
	}

	
	public void setBlockNextCheck(boolean blockNextCheck) {this.blockNextCheck = blockNextCheck;}

	public Hunspell.Dictionary getDictionary() {
		retrieveDictionary();
		return dictionary;
	}	
	
	
}
