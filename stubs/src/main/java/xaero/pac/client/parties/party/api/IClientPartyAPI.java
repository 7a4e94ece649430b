package xaero.pac.client.parties.party.api;

import java.util.UUID;

/** Stand-in for Open Parties and Claims' client party. */
public interface IClientPartyAPI {
    /** The member's info, or null when the player is not in this party. */
    Object getMemberInfo(UUID member);
}
