package calls

interface PendingCall
