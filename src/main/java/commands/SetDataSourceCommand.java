/*
 * Switches an object from one shared data source to another as an undoable command, keeping both
 * sources' sharer lists in step. When the object had no source, its own data is saved in the
 * constructor so undo can restore it. When the new source is null, doIt records the object's data
 * after detaching and puts it back on each later call.
 */
package commands;

import commands.baseclasses.AbstractCommand;

import document.MyDataSharingObject;

public class SetDataSourceCommand extends AbstractCommand {
	
	private MyDataSharingObject objectToChangeDataSource;
	private MyDataSharingObject newDataSource;
	private MyDataSharingObject oldDataSource;
	private Object oldData;
	private Object newData = null;
	
	public SetDataSourceCommand(MyDataSharingObject objectToChangeDataSource, MyDataSharingObject newDataSource) {
		this.objectToChangeDataSource = objectToChangeDataSource;
		this.newDataSource = newDataSource;	
		oldDataSource =  objectToChangeDataSource.getDataSource();
		// Only a source-less object keeps data worth saving; with a source, undo re-attaches it
		// instead.
		if(oldDataSource == null){
			oldData = objectToChangeDataSource.getData();
		}
		objectToChangeDataSource.getDocument().getCommandManager().invokeCommand(this);
	}

	@Override
	public boolean doIt() {
		if (oldDataSource != null) {
			oldDataSource.getDataSharers().remove(objectToChangeDataSource);
		}
		objectToChangeDataSource.setDataSource(newDataSource);
		// newData is null on the first doIt, so nothing is set; it is only filled at the end of a
		// doIt that detached the object.
		if(newData != null) {
			objectToChangeDataSource.setData(newData);
		}
		if (newDataSource != null) {
			newDataSource.addDataSharer(objectToChangeDataSource);
		} else {
			// Example: first doIt with a null new source stores the current data here; after undo,
			// a second doIt sets it back.
			newData = objectToChangeDataSource.getData();
		}
		return true;
	}

	@Override
	public boolean undoIt() {
		if (newDataSource != null) {
			newDataSource.getDataSharers().remove(objectToChangeDataSource);
		}
		objectToChangeDataSource.setDataSource(oldDataSource);
		if (oldDataSource != null) {
			oldDataSource.addDataSharer(objectToChangeDataSource);
		} else {
			// oldData is only set when oldDataSource was null, so this branch always has the saved
			// value.
			objectToChangeDataSource.setData(oldData);
		}
		return false;
	}

}
