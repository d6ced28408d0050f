package searchv2

import base.BaseFragment

/** The second search screen (adult profiles with the search-results-v2 flag). */
class SearchV2Fragment : BaseFragment()
