package com.cylerex.antiwithdraw.matching;

import java.util.UUID;

public class RandomId {

    public static String randomId() {
        return UUID.randomUUID().toString();
    }
}
