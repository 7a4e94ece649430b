/*
 * Reports whether a UUID is in the local client's Open Parties and Claims party, reaching that mod
 * only by reflection. The first call resolves and caches four methods, and later calls walk the
 * chain from API to party storage to party; any failure turns lookups off for good.
 */
package com.miteria.class_nametags.compat;

import com.miteria.class_nametags.ClassNametags;

import java.lang.reflect.Method;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Detects Open Parties and Claims party membership on the client, purely by
 * reflection. When the mod is absent, or the lookup fails, every call reports
 * false.
 */
public final class OpacPartyCompat {
	/**
	 * The lookup moves only from UNINITIALIZED to ACTIVE or DISABLED, and nothing leaves DISABLED.
	 */
	private static final int UNINITIALIZED = 0;
	private static final int ACTIVE = 1;
	private static final int DISABLED = 2;

	private static int state = FabricLoader.getInstance().isModLoaded("openpartiesandclaims")
			? UNINITIALIZED : DISABLED;
	private static Method get, getClientPartyStorage, getParty, getMemberInfo;

	private OpacPartyCompat() {
	}

	public static boolean isPartyMember(UUID player) {
		if (state == DISABLED) return false;
		try {
			// Resolution runs once. If any class or method is missing, the catch sets DISABLED, so
			// half-set method fields are never invoked.
			if (state == UNINITIALIZED) {
				Class<?> apiClass = Class.forName("xaero.pac.client.api.OpenPACClientAPI");
				get = apiClass.getMethod("get");
				getClientPartyStorage = apiClass.getMethod("getClientPartyStorage");
				Class<?> storageClass = Class.forName("xaero.pac.client.parties.party.api.IClientPartyStorageAPI");
				getParty = storageClass.getMethod("getParty");
				Class<?> partyClass = Class.forName("xaero.pac.client.parties.party.api.IClientPartyAPI");
				getMemberInfo = partyClass.getMethod("getMemberInfo", UUID.class);
				state = ACTIVE;
			}
			Object api = get.invoke(null);
			if (api == null) return false;
			Object storage = getClientPartyStorage.invoke(api);
			if (storage == null) return false;
			Object party = getParty.invoke(storage);
			// A null at any step returns false but keeps the lookup active; only a non-null
			// getMemberInfo result counts as membership.
			return party != null && getMemberInfo.invoke(party, player) != null;
		} catch (Throwable t) {
			// Disabling here also means the warning is logged at most once.
			state = DISABLED;
			ClassNametags.LOGGER.warn("Party lookup through Open Parties and Claims failed, ally colors are off", t);
			return false;
		}
	}
}
