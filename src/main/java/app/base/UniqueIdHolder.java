/*
 * Abstract base whose constructor builds a random UUID string per instance.
 */
package app.base;

import java.util.UUID;

public abstract class UniqueIdHolder
{
    public UniqueIdHolder()
    {
        UUID.randomUUID().toString();
    }
}
