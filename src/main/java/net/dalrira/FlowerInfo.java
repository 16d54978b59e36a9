package net.dalrira;

import java.io.Serializable;

public class FlowerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int flowers;
    private int freeCount;
    private String receiverFileId;
    private String senderFileId;

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public String getReceiverFileId() {
        return receiverFileId;
    }

    public void setReceiverFileId(String receiverFileId) {
        this.receiverFileId = receiverFileId;
    }

    public String getSenderFileId() {
        return senderFileId;
    }

    public void setSenderFileId(String senderFileId) {
        this.senderFileId = senderFileId;
    }
}
