package xaero.pac.client.api;

import java.util.Set;
import java.util.UUID;

import xaero.pac.client.parties.party.api.IClientPartyStorageAPI;

/** Stand-in for Open Parties and Claims' client API: the local player's party as the server synced it. */
public final class OpenPACClientAPI {
    private static final OpenPACClientAPI INSTANCE = new OpenPACClientAPI();

    /** The party's members, each with its UUID as its info; null while the local player is in no party. */
    public static Set<UUID> partyMembers;

    public static OpenPACClientAPI get() {
        return INSTANCE;
    }

    public IClientPartyStorageAPI getClientPartyStorage() {
        return () -> partyMembers == null ? null : member -> partyMembers.contains(member) ? member : null;
    }
}
