package net.calnovan;

/**
 * The outcome of one chat-bar or show-room request (or of a push the server sends in those
 * namespaces), as the screens' onXxxResult/handleXxx callbacks receive it, or as a screen posts
 * it on the event bus for another.
 *
 * code is the server's result code (0 = success; getResult, getResultCode and getErrorCode read
 * the same value); data the parsed payload (a model, or an ArrayList of them); requestType or
 * event the ResponseCode that names what the result is about. The remaining fields are the
 * single values some answers carry beside the payload.
 */
public class NetResult {

	private int code;
	private int requestType;
	private int type;
	private Object data;
	private Object extraData;
	private int intValue;
	private String value;
	private String info;
	private int flag;
	private boolean hasMore;
	private String startId;
	private int unreadCount;
	private int goldAmount;
	private int silverAmount;
	private int count;
	private String username;
	private String barId;
	private String tag;
	private String extra;
	private String key;
	private String message;
	private String balance;
	private boolean kicked;
	private boolean barClosed;
	/** true: the result only refreshes the screen, and tells the user nothing. */
	public boolean isSilent;

	public NetResult() {
	}

	/**
	 * @param requestType the ResponseCode the result answers
	 */
	public NetResult(int requestType) {
		this.requestType = requestType;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getResult() {
		return code;
	}

	public int getResultCode() {
		return code;
	}

	public int getErrorCode() {
		return code;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	/** The event is the request type under the name the show screens use. */
	public int getEvent() {
		return requestType;
	}

	public NetResult setEvent(int event) {
		this.requestType = event;
		return this;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getExtraData() {
		return extraData;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	public int getIntValue() {
		return intValue;
	}

	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getStartId() {
		return startId;
	}

	public void setStartId(String startId) {
		this.startId = startId;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getGoldAmount() {
		return goldAmount;
	}

	public void setGoldAmount(int goldAmount) {
		this.goldAmount = goldAmount;
	}

	public int getSilverAmount() {
		return silverAmount;
	}

	public void setSilverAmount(int silverAmount) {
		this.silverAmount = silverAmount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBarId() {
		return barId;
	}

	public void setBarId(String barId) {
		this.barId = barId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public boolean isKicked() {
		return kicked;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	public boolean isBarClosed() {
		return barClosed;
	}

	public void setBarClosed(boolean barClosed) {
		this.barClosed = barClosed;
	}
}
