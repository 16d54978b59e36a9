package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:font:tool": DispatchHandler18, whose
 * parsing is IqParser18.
 */
class PlazaFontToolHandler extends DispatchHandler18 {

	PlazaFontToolHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
