/*
 * Gson target for a bonus summary: five nested reward objects and a total, each bound from its own
 * JSON key. The five nested classes have the same six fields under the same keys, but they are
 * separate types, so code that handles them cannot pass one where another is expected. Every
 * number is boxed (Integer or Double), so an absent key reads as null, not zero, and must be
 * checked before unboxing.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class ABonusNewBean {

    @SerializedName("pushHandsHomeBonus")
    public PushHandsHomeBonus pushHandsHomeBonus;
    @SerializedName("tremHatchBonus300W")
    public TremHatchBonus300W tremHatchBonus300W;
    @SerializedName("tremHatchBonus1000W")
    public TremHatchBonus1000W tremHatchBonus1000W;
    @SerializedName("tremHatchBonus3000W")
    public TremHatchBonus3000W tremHatchBonus3000W;
    @SerializedName("tremBonus")
    public TremBonus tremBonus;
    /**
     * Null when the reply has no totalBonus key; unboxing it then throws.
     */
    @SerializedName("totalBonus")
    public Integer totalBonus;

    /**
     * rewardType and rewardRuleName stay null when absent; the counts and amounts likewise stay
     * null rather than 0.
     */
    public static class PushHandsHomeBonus {
        @SerializedName("alreadyAvgBonus")
        public Double alreadyAvgBonus;
        @SerializedName("rewardType")
        public String rewardType;
        @SerializedName("alreadyBonus")
        public Integer alreadyBonus;
        @SerializedName("rewardRuleName")
        public String rewardRuleName;
        @SerializedName("alreadyNum")
        public Integer alreadyNum;
        @SerializedName("willBonus")
        public Double willBonus;
    }

    /**
     * Field for field the same as PushHandsHomeBonus; Gson binds each class on its own, so a key
     * added to one class is not read into the others.
     */
    public static class TremHatchBonus300W {
        @SerializedName("alreadyAvgBonus")
        public Double alreadyAvgBonus;
        @SerializedName("rewardType")
        public String rewardType;
        @SerializedName("alreadyBonus")
        public Integer alreadyBonus;
        @SerializedName("rewardRuleName")
        public String rewardRuleName;
        @SerializedName("alreadyNum")
        public Integer alreadyNum;
        @SerializedName("willBonus")
        public Double willBonus;
    }

    /**
     * Same layout as the other reward classes, bound from the tremHatchBonus1000W key.
     */
    public static class TremHatchBonus1000W {
        @SerializedName("alreadyAvgBonus")
        public Double alreadyAvgBonus;
        @SerializedName("rewardType")
        public String rewardType;
        @SerializedName("alreadyBonus")
        public Integer alreadyBonus;
        @SerializedName("rewardRuleName")
        public String rewardRuleName;
        @SerializedName("alreadyNum")
        public Integer alreadyNum;
        @SerializedName("willBonus")
        public Double willBonus;
    }

    /**
     * Same layout as the other reward classes, bound from the tremHatchBonus3000W key.
     */
    public static class TremHatchBonus3000W {
        @SerializedName("alreadyAvgBonus")
        public Double alreadyAvgBonus;
        @SerializedName("rewardType")
        public String rewardType;
        @SerializedName("alreadyBonus")
        public Integer alreadyBonus;
        @SerializedName("rewardRuleName")
        public String rewardRuleName;
        @SerializedName("alreadyNum")
        public Integer alreadyNum;
        @SerializedName("willBonus")
        public Double willBonus;
    }

    /**
     * Same layout as the other reward classes, bound from the tremBonus key.
     */
    public static class TremBonus {
        @SerializedName("alreadyAvgBonus")
        public Double alreadyAvgBonus;
        @SerializedName("rewardType")
        public String rewardType;
        @SerializedName("alreadyBonus")
        public Integer alreadyBonus;
        @SerializedName("rewardRuleName")
        public String rewardRuleName;
        @SerializedName("alreadyNum")
        public Integer alreadyNum;
        @SerializedName("willBonus")
        public Double willBonus;
    }
}
