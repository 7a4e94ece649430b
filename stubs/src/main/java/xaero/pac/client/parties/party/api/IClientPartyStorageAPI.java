package xaero.pac.client.parties.party.api;

/** Stand-in for Open Parties and Claims' client party storage. */
public interface IClientPartyStorageAPI {
    /** The local player's party, or null when it is in none. */
    IClientPartyAPI getParty();
}
