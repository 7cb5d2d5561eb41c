/*
 * Sets a page's height in centimetres as an undoable command, keeping the height read at
 * construction for undoIt.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyPage;

public class SetPageHeightCommand extends AbstractCommand {
	double oldHeight;
	double newHeight;
	MyPage page;

	public SetPageHeightCommand(double newHeight, MyPage page) {
		this.newHeight = newHeight;
		this.oldHeight = page.getHeightcm();
		this.page = page;
		CommandManager commandManager = page.getDocument().getCommandManager();
		commandManager.invokeCommand(this);
	}

	@Override
	public boolean doIt() {
		page.setHeightcm(newHeight);
		return true;
	}

	@Override
	public boolean undoIt() {
		page.setHeightcm(oldHeight);
		return false;
	}

}
