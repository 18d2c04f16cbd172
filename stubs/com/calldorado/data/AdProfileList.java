// Stand-in for the caller-ID SDK's ad profile list (com.calldorado.data.AdProfileList).
package com.calldorado.data;

import java.util.ArrayList;

public class AdProfileList extends ArrayList<AdProfileModel> {
}
