/*
 * Produces a random UUID as 32 hex characters with the hyphens removed.
 */
package unnamed;

import java.util.UUID;

/**
 * Uuid生成工具
 */
public class UuidGenerator {

    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
