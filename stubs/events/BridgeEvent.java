// Stand-in for the Flutter bridge's event: not served here.
package events;

public class BridgeEvent {}
