package pool

class Pool(val size: Int)
