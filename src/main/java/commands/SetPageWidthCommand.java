/*
 * Sets a page's width in centimetres as an undoable command, keeping the width read at
 * construction for undoIt.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyPage;

public class SetPageWidthCommand extends AbstractCommand {
	double oldWidth;
	double newWidth;
	MyPage page;

	public SetPageWidthCommand(double newWidth, MyPage page) {
		this.newWidth = newWidth;
		this.oldWidth = page.getWidthcm();
		this.page = page;
		CommandManager commandManager = page.getDocument().getCommandManager();
		commandManager.invokeCommand(this);
	}

	@Override
	public boolean doIt() {
		page.setWidthcm(newWidth);
		return true;
	}

	@Override
	public boolean undoIt() {
		page.setWidthcm(oldWidth);
		return false;
	}

}
