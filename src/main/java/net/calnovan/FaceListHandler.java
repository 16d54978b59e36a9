package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:face:list": DispatchHandler29, whose parsing is
 * IqParser29.
 */
class FaceListHandler extends DispatchHandler29 {

	FaceListHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
