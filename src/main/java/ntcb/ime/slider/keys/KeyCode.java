/*
 * Maps each Zhuyin symbol and four tone marks to a code point, which also serves as the key code.
 * The range tests compare codes as numbers, so every symbol of a kind must have a code between the
 * first and last constant of that kind. Lower-case b and m are separate constants from B and M.
 */
package ntcb.ime.slider.keys;

/**
 * The Zhuyin and tone keys. Each code is the Unicode code point of its symbol, so the initials
 * (B..SI), the finals (A..ER) and the medials (YI..YU) form the ranges the keyboard code tests.
 */
public enum KeyCode {
    B(0x3105), b(0x3106), M(0x3107), F(0x3108),
    D(0x3109), T(0x310A), N(0x310B), L(0x310C),
    G(0x310D), K(0x310E), H(0x310F),
    J(0x3110), m(0x3111), X(0x3112),
    ZHI(0x3113), CHI(0x3114), SHI(0x3115), RI(0x3116),
    ZI(0x3117), CI(0x3118), SI(0x3119),
    A(0x311A), O(0x311B), E(0x311C), AE(0x311D),
    AI(0x311E), EI(0x311F), AO(0x3120), OU(0x3121),
    AN(0x3122), EN(0x3123), ANG(0x3124), ENG(0x3125), ER(0x3126),
    YI(0x3127), WU(0x3128), YU(0x3129),
    TONAL2(0x02CA), TONAL3(0x02C7), TONAL4(0x02CB), TONAL5(0x02D9);

    private final int code;

    KeyCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant whose code this is, or null for a code that is no constant.
     */
    public static KeyCode fromCode(int code) {
        // Linear scan over all values; each code is unique, so the first match is the only one.
        for (KeyCode keyCode : values()) {
            if (keyCode.code == code)
                return keyCode;
        }
        return null;
    }
}
