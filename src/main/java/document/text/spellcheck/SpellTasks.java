package document.text.spellcheck;

import java.util.ArrayList;

public class SpellTasks extends ArrayList<SpellTask> {

	/* 
	 * If a new SpellTask with the same Chunk is added to the 
	 * SpellTasks the SpellTask with the oldString is removed
	 * this prevents unnecessary spellchecks for the same Chunk
	 * e.g. a word is misspelled. Then 2 characters are added
	 * that must not be checked because the spellcheck has to be 
	 * redone after each changed word.   
	 */
	@Override
	public boolean add(SpellTask spellTask) {
		// Locks the checker's task list, which Spellchecker.run also locks while taking tasks. The
		// scan and the add therefore cannot interleave with a removal there.
		synchronized (Spellchecker.getInstance().getSpellTasks()) {
			for (int i =0; i< size(); i++) {
				if (get(i).getChunk() == spellTask.getChunk()) { remove(i);}
			}
			// The next timer tick skips checking, so a task added while typing waits at least one
			// more tick.
			Spellchecker.getInstance().setBlockNextCheck(true);
			return super.add(spellTask);			
		}
		
	}
	
}
