package app.dump;

// What a DumpNode is attached to and detached from.
public class DumpWindow {
}
