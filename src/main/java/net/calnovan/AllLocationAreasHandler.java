package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:talrera:location:area:all": DispatchHandler33,
 * whose parsing is IqParser33.
 */
class AllLocationAreasHandler extends DispatchHandler33 {

	AllLocationAreasHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
