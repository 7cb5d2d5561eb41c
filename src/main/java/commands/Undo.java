package commands;

// marker interface
public interface Undo {
}
