package com.elvavan.cnmeach.module.pet;

import java.io.Serializable;

public class ShowPetBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public Showpet showpet = new Showpet();

    /**
     * The pet a user shows: the owner's name, the pet and how many pets the owner has.
     */
    public static class Showpet implements Serializable {
        private static final long serialVersionUID = 1L;

        public String username;
        public String pet_num;
        public Pet pet = new Pet();

        /**
         * One pet: the owner's pet id, the kind of pet, its name, picture and what it last ate.
         */
        public static class Pet implements Serializable {
            private static final long serialVersionUID = 1L;

            public String user_petid;
            public String pet_id;
            public String pet_name;
            public String fileid;
            public String eat;
        }
    }
}
