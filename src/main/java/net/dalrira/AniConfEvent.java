package net.dalrira;

import java.util.ArrayList;

public class AniConfEvent {
    public Aniconf aniconf = new Aniconf();

    /**
     * The pet animation configuration: which animation file plays for each food, pet and place,
     * and which bubble text goes with each food.
     */
    public static class Aniconf {
        public PetAnis pet_anis = new PetAnis();
        public PetMsgs pet_msgs = new PetMsgs();

        public static class PetAnis {
            public ArrayList<PetAni> pet_ani = new ArrayList<PetAni>();

            /**
             * The animation for this food, pet kind and place ("vcard" on a profile), or null
             * when none is configured.
             */
            public PetAni getPetAniByEat(int eat, int petId, String mode) {
                for (PetAni ani : pet_ani) {
                    if (String.valueOf(eat).equals(ani.eat) && String.valueOf(petId).equals(ani.pet_id)
                            && (mode == null || ani.mode == null || mode.equals(ani.mode))) {
                        return ani;
                    }
                }
                return null;
            }

            public static class PetAni {
                public String eat;
                public String pet_id;
                public String mode;
                public String fileid;

                @Override
                public String toString() {
                    return "PetAni{eat=" + eat + ", pet_id=" + pet_id + ", mode=" + mode + ", fileid=" + fileid + "}";
                }
            }
        }

        public static class PetMsgs {
            public ArrayList<PetMsg> pet_msg = new ArrayList<PetMsg>();

            /**
             * The bubble text for this food, or null when none is configured.
             */
            public PetMsg getMsgByEat(String eat) {
                for (PetMsg msg : pet_msg) {
                    if (eat != null && eat.equals(msg.eat)) {
                        return msg;
                    }
                }
                return null;
            }

            public static class PetMsg {
                public String eat;
                public String msg;

                @Override
                public String toString() {
                    return "PetMsg{eat=" + eat + ", msg=" + msg + "}";
                }
            }
        }
    }
}
