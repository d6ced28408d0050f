/*
 * Contract for delivering an event with a block, config and flags, or discarding it.
 */
package player.registry;

import L.m_2;

import M8.p_2;

public interface SourceEventListener {
    void deliverEvent(Object event, p_2 block, m_2 config, int flags);

    void discardEvent(Object event);
}
