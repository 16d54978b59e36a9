package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:orghonors:list": DispatchHandler41,
 * whose parsing is IqParser41.
 */
class OrgHonorsListHandler extends DispatchHandler41 {

	OrgHonorsListHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
